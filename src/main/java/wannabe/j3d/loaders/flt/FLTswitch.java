/*
 * Wraps a Java 3D Switch so a loader can store child masks as BitSets and later select one of
 * them. When the masks were never allocated, selection falls back to showing a single child by
 * index.
 */
package wannabe.j3d.loaders.flt;

import java.util.BitSet;

import javax.media.j3d.Switch;

public class FLTswitch extends Switch implements FLTnode
{
	String name = null;
	String comment = null;

	BitSet[] masks = null;
	public int numSwitches = 0;
	public int curSwitch = 0;

	public FLTswitch()
	{
		// Fine, by default nothing is visible
	}
	public FLTswitch(int maskCount)
	{
		// Fine, by default nothing is visible
		super(Switch.CHILD_MASK);
		masks = new BitSet[maskCount];
		numSwitches = maskCount;
	}
	public String getComment()
	{
		return comment;
	}
	public int getCurSwitch()
	{
		return curSwitch;
	}
	public int getMask()
	{
		return curSwitch;
	}
	public String getName()
	{
		return name;
	}
	public int getNumSwitch()
	{
		return numSwitches;
	}
	public void setBitMask(int index, BitSet bitSet)
	{
		if (index < masks.length)
		{
			masks[index] = bitSet;
		}
	}
	public void setBitSet(int maskCount)
	{
		masks = new BitSet[maskCount];
		numSwitches = maskCount;
	}
	public void setComment(String n)
	{
		comment = n;
	}
	/**
	 * When masks exist, an index at or beyond masks.length is ignored and curSwitch keeps its old
	 * value. Without masks the index goes straight to setWhichChild and curSwitch is not updated.
	 */
	public void setMask(int index)
	{
		if (masks != null)
		{
			if (index < masks.length)
			{
				setChildMask(masks[index]);
				curSwitch = index;
			}
		}
		else
		{
			setWhichChild(index);
		}
	}
	public void setName(String n)
	{
		name = n;
	}
	public String toString()
	{
		if (name != null)
		{
			return "Sw:" + name;
		}
		return "FLTswitch";
	}
}

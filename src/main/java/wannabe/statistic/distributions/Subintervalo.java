package wannabe.statistic.distributions;

// sub-interval with its density and probability
public class Subintervalo {
    // interval
    public float min,max;
    public float l;  // cumulative probability
    public float a;  //interval probability
    public float M;  // maximun density in interval

    public Subintervalo() {
        min=max=a=l=0; 
    }
    
    public Subintervalo(float lo, float hi, float h) {
        min=lo;
        max=hi;
        a=l=0;
        M=h;
    }
	
    /**
     * Widens this interval to the union of both ranges.
     */
    public void merge(float lo, float hi) {
        min = (min < lo) ? min : lo;
        max = (hi < max) ? max : hi;
    }
	
    //normalize interval probability
    public void setIntervalProbability(float s) {
        a/=s;
    }
	
    public String toString() {
        return " [" + min + "," + max + "] ai=" + a + " h=" + M;
    }
	
    //cumulative probability up to this interval
    public float getSelectedProbability(float lprev) {
        l = lprev + a;
        return l;
    }
}

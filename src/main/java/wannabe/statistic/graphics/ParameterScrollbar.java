/*
 * Horizontal AWT scrollbar that edits a float parameter by mapping [min,max] with step stepSize
 * onto integer thumb positions 0..steps. Every setter goes through setRange, which clamps its
 * inputs and recomputes steps. getParameter converts the thumb position back to a float.
 */
package wannabe.statistic.graphics;

import java.awt.Scrollbar;

public class ParameterScrollbar extends Scrollbar {

    private float parameter;
    private float min;
    private float max;
    private float stepSize;
    private int steps;

    public ParameterScrollbar(double _min, double _max, double _stepSize, double _parameter) {
        setOrientation(HORIZONTAL);
        setVisibleAmount(1);
        setRange(_min, _max, _stepSize, _parameter);
    }

    public ParameterScrollbar() {
        this(0, 1, 0.1, 0.5);
    }

    public void setMin(float a) {
        setRange(a, max, stepSize, parameter);
    }

    public void setMax(float b) {
        setRange(min, b, stepSize, parameter);
    }

    public void setStepSize(float s) {
        setRange(min, max, s, parameter);
    }

    public void setParameter(float p) {
        if (p < min) {
            p = min;
        } else {
            if (p > max) {
                p = max;
            }
        }
        parameter = p;
        // Rounds to the nearest step position; e.g. 0.26 with min 0 and step 0.1 gives position 3.
        setValue((int)Math.rint((parameter - min) / stepSize));
    }

    public void setRange(double a, double b, double s, double p) {
        setRange( (float)a, (float)b, (float)s, (float)p);
    }

    public void setRange(float a, float b, float s, float p) {
        if (a > b) {
            a = b;
        }
        if (s < 0) {
            s = 1;
        }
        if (p < a) {
            p = a;
        } else {
            if (p > b) {
                p = b;
            }
        }
        min = a;
        max = b;
        stepSize = s;
        parameter = p;
        // Example: min 0, max 1, step 0.1 gives steps 10. The maximum is steps+1 because the
        // visible amount is 1, so the thumb tops out at position 10.
        steps = (int)Math.rint((max - min) / stepSize);
        setMinimum(0);
        setMaximum(steps + 1);
        setValue((int)((parameter - min) / stepSize));

    }

    public float getParameter() {
        // Recomputed from the thumb on each call, so it follows user drags. The clamp matters when
        // steps rounds up: min 0, max 1, step 0.6 gives steps 2 and a top value of 1.2, which is
        // cut to 1.
        parameter = min + getValue() * stepSize;
        if (parameter > max) {
            parameter = max;
        }
        return parameter;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getStepSize() {
        return stepSize;
    }

    public int getSteps() {
        return steps;
    }
}

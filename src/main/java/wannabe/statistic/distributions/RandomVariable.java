/*
 * Holds a named random variable: a Distribucion plus an Intervalo that stores its current value
 * and domain. sample draws a value directly from the distribution. simulate runs one rejection
 * trial over [a,b] with envelope height M and keeps x only if the trial is accepted. Replacing the
 * distribution or calling reset pushes the new domain into the Intervalo.
 */
package wannabe.statistic.distributions;

public class RandomVariable {

    private Distribucion distrib;
    private Intervalo intervalData;
    private String name;
    private Dominio dominio;

    public RandomVariable(Distribucion d, String n) {
        distrib = d;
        name = n;
        dominio = distrib.getDominio();
        intervalData = new Intervalo(dominio, name);
    } 

    public RandomVariable(Distribucion d) {
        this(d, "X");
    }


    public void setDistribucion(Distribucion d) {
        distrib = d;
        intervalData.setDominio(distrib.getDominio());
    }

    public Distribucion getDistribucion() {
        return distrib;
    }

    public Intervalo getIntervalo() {
        return intervalData;
    }

    public void setValue(float x) {
        intervalData.setValue(x);
    }

    public float getValue() {
        return intervalData.getValue();
    }

    public void sample() {
        intervalData.setValue(distrib.simulate());
    }

    //sample en el simulador de rejection
    public RandomCoord simulate(float a, float b, float M) {
        RandomCoord punto = new RandomCoord();
	
        distrib.simulate(a, b, punto);
	
        // Uniform height in [0,M]; the trial is accepted when it lies at or below the y that
        // distrib.simulate filled into punto.
        float y = urand(0,M);

        if ( y <= punto.y ) {
            // sample in domain and under distribution curve
            intervalData.setValue( punto.x );
            // y is not negative here
            punto.y = y;
            return punto;
        } 
        //f(x) < y, discard it and signal to graph with its height negated
        punto.y = -y;
        // The graph tests y < 0 to colour rejected points and flips the sign back before plotting.
        return punto;
    }

    private float urand(float low, float high) {
        return low + (high - low)*(float)Math.random();
    }

    public void reset() {
        intervalData.setDominio(distrib.getDominio());
    }

    public String getName() {
        return name;
    }

    public void setName(String n) {
        name = n;
        intervalData.setName(name);
    }

}

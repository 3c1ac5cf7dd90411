/*
 * Plots the density of a RandomVariable's distribution and, on request, the workings of a
 * rejection sampler built on it. reset copies the distribution, interval, type and domain from the
 * variable and builds a Simula, whose subinterval list supplies the green envelope boxes. paint
 * draws the axes and a box plot, then the boxes when showBars is on, then
 * RejectionExperiment.nsamples trial points when showPoints is on, and finally the density. The
 * show methods only set flags, so a repaint is needed before they appear.
 */
package wannabe.statistic.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import wannabe.statistic.RejectionExperiment;
import wannabe.statistic.Simula;
import wannabe.statistic.distributions.Distribucion;
import wannabe.statistic.distributions.Dominio;
import wannabe.statistic.distributions.Intervalo;
import wannabe.statistic.distributions.RandomCoord;
import wannabe.statistic.distributions.RandomVariable;
import wannabe.statistic.distributions.Subintervalo;

public class RandomVariableGraph extends Graph {

    private int moments = 1;
    private int type;
    private int values;
    private float xMin, xMax, yMax;
    private float width;
    public float muestras[][];

    public static final int DISCRETA = 0;
    public static final int CONTINUOUS = 1;

    public static final int NONE = 0;  
    public static final int MSD = 1;   // mean & std deviation

    public float eps =0.1f;

    // La variable aleatoria objeto grafico
    private RandomVariable randomVariable;
    private Distribucion dist;
    private Intervalo data;
    private Dominio domain;
	
    private Simula simulator;
	
		
    private boolean drawGreen = false;
    private boolean drawRed = false;
    private boolean drawRejected = false;
    private boolean drawValues = false;
    
    //Constructor
    public RandomVariableGraph(RandomVariable rv) {
	setMargins(35,20,30,10);
	setRandomVariable(rv);	
    }


    public void paint(Graphics g) {

	int j = getSize().height - 10;
	
	// Reallocated on every paint, with one column per domain bound plus the final end point; only
	// the continuous branch fills it.
	muestras = new float[2][values+1];
        g.setColor(Color.black);
	drawAxis(g, 0, yMax, 0.1f*yMax, xMin, VERTICAL);
	drawAxis(g, domain, 0, HORIZONTAL);
		
	drawBoxPlot(g, dist.getMean(), dist.getSD(), j);
		
	// traza intervalos
	if (drawGreen) {
			
	    drawIntervalos(g, simulator.list);
	}
	if (drawRed) {
	    drawRV(g,RejectionExperiment.nsamples);
	}
		
	// draw distribution histogram
	g.setColor(Color.blue);
	float x,x1,x2 = 0;
	// Discrete distributions are drawn as boxes of the domain width centred on each value, and
	// paint returns before reaching the continuous curve.
	if ( type == DISCRETA) {
	    for (int i = 0; i<values; i++) {
		x = domain.getValue(i);
		drawBox(g, x-width/2, 0, x+width/2, dist.getDensity(x));
	    }
	    return;
	}
	// dibuja f(x)
	float pimed=(float) Math.PI/2;	
	// The continuous density is a polyline joining f at consecutive bounds spaced width apart.
	for (int i = 0; i<values; i++) {
	    x1 = domain.getBound(i);
	    x2 = x1+width;	
	    drawLine(g, x1, dist.getDensity(x1), x2, dist.getDensity(x2));	
	    muestras[0][i] = x1*pimed;
	    muestras[1][i] = dist.getDensity(x1);
	}
	// last sample point
	muestras[0][values] = x2*pimed;
	muestras[1][values] = dist.getDensity(x2);
    }

    public void setRandomVariable(RandomVariable rv) {
        randomVariable = rv;
	reset();
    }

    public RandomVariable getRandomVariable() {
	return (randomVariable);
    }

    //se vuelve a definir la distribucion y los eventos asociados
    public void reset() {
	dist = randomVariable.getDistribucion();
	data = randomVariable.getIntervalo();
	type = dist.getType();
	// dist and type must be set first, because setDominio uses them to size the vertical axis.
	setDominio(dist.getDominio());

	simulator = null;
	simulator = new Simula (dist);
	simulator.build(eps);
    }

    public void setDominio(Dominio d) {
	domain = d;
	xMin = domain.getLowerBound();
	xMax = domain.getUpperBound();
	width= domain.getWidth();
	values = domain.getSize();
	// Leaves 20% headroom above the peak density; e.g. a peak of 2 gives yMax 2.4, while a
	// discrete peak of 0.9 gives 1.08, which is then capped to 1.
	yMax = 1.2f*dist.getMaxDensity();
	if (type == DISCRETA & yMax > 1)
	    yMax = 1;
	setScale(xMin,xMax,0,yMax);
	repaint();
    }

    public void showMoments(int n) {
	moments = n;
    }

    public Dimension getMinimumSize() {
	return new Dimension(100, 100);
    }

    public Dimension getPreferredSize() {
	return new Dimension(200, 200);
    }


    public void drawRV(Graphics g,int num) {
	Subintervalo s;
	RandomCoord punto;
	Color pointColor;
	int i = 0;

	for (; i < num; i++) {
	    s= seleccionInt(g);
	    // Each trial takes a subinterval from the simulator and tests a point against its height
	    // M. An accepted trial also stores its x as the variable's current value, so painting
	    // changes the variable.
	    punto = randomVariable.simulate(s.min,s.max,s.M);
	    pointColor = Color.RED;
            // A negative height marks a rejected trial, drawn cyan at the positive height;
            // accepted trials are drawn red.
            if (punto.y < 0) {
                pointColor=Color.CYAN;
                punto.y = - punto.y;
            }
            g.setColor(pointColor);
	    drawPoint(g, punto.x, punto.y);
	}
	g.setColor(Color.blue);
    }

    public void drawIntervalos(Graphics g, Vector list) {
	int N = list.size();
	Subintervalo s;
	float mid;

	for (int i = 0; i < N; i++) {
	    s = (Subintervalo) list.elementAt(i);
	    g.setColor(Color.green);
	    drawBox(g, s.min, 0, s.max, s.M);
	    mid = (s.min+s.max)/2;
	    //muestra porcentaje 
	    g.setColor(Color.pink);
	    // The subinterval's probability share a as a percentage, labelled only when drawValues is
	    // set.
	    float prob = 100*s.a;
	    if (drawValues) {
		drawLabel(g,  format(prob) + "%", mid, 0, ABOVE);
	    }
	}
	g.setColor(Color.blue);
    }
    
    public void showBars (boolean active) {
	drawGreen =  active;
    }

    public void showPoints (boolean active) {
	drawRed =  active;
    }

    public void showReject (boolean active) {
	drawRejected =  active;
    }

    /**
     * Rebuilds the subintervals with the current eps, so a new eps takes effect only here or on
     * reset.
     */
    public void construyeInt() {
	simulator.build(eps);
	repaint();
    }
    
    private Subintervalo seleccionInt(Graphics g) {
	float prob = (float) Math.random();
	return simulator.eligeIntervalo();

    }

}

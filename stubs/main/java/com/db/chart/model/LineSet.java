// Stand-in for WilliamChart 1.x's LineSet: the labels and values of one line of a
// LineChartView, and how its line and dots look. The setters chain.
package com.db.chart.model;

public class LineSet {

    private String[] labels;
    private float[] values;
    private boolean dots;
    private int dotsColor;
    private float dotsRadius;
    private float dotsStrokeThickness;
    private int dotsStrokeColor;
    private int lineColor;
    private float lineThickness;
    private int begin;
    private int end;

    public void addPoints(String[] labels, float[] values) {
        this.labels = labels;
        this.values = values;
        end = values.length;
    }

    public LineSet setDots(boolean dots) {
        this.dots = dots;
        return this;
    }

    public LineSet setDotsColor(int color) {
        dotsColor = color;
        return this;
    }

    public LineSet setDotsRadius(float radius) {
        dotsRadius = radius;
        return this;
    }

    public LineSet setDotsStrokeThickness(float thickness) {
        dotsStrokeThickness = thickness;
        return this;
    }

    public LineSet setDotsStrokeColor(int color) {
        dotsStrokeColor = color;
        return this;
    }

    public LineSet setLineColor(int color) {
        lineColor = color;
        return this;
    }

    public LineSet setLineThickness(float thickness) {
        lineThickness = thickness;
        return this;
    }

    // the line is drawn from entry begin up to (not including) entry end
    public LineSet beginAt(int index) {
        begin = index;
        return this;
    }

    public LineSet endAt(int index) {
        end = index;
        return this;
    }

    public String[] getLabels() {
        return labels;
    }

    public float[] getValues() {
        return values;
    }

    public boolean hasDots() {
        return dots;
    }

    public int getDotsColor() {
        return dotsColor;
    }

    public float getDotsRadius() {
        return dotsRadius;
    }

    public float getDotsStrokeThickness() {
        return dotsStrokeThickness;
    }

    public int getDotsStrokeColor() {
        return dotsStrokeColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineThickness() {
        return lineThickness;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }
}

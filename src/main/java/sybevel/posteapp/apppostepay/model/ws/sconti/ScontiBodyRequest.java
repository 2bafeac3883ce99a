/*
 * Search body for discounts, gathering expressions, field name, operators, position and span,
 * cluster size, category filter, free text and result limit. Most fields have setters only, so the
 * object is filled once and then read as a whole. Number-like values are kept as unchecked
 * strings.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

import java.util.ArrayList;

public class ScontiBodyRequest {

    /**
     * The setter keeps the caller's list by reference, so later edits to that list change this
     * request.
     */
    private ArrayList<ScontiSearchExpression> expression;
    public void setExpression(ArrayList<ScontiSearchExpression> expressions){
        this.expression=expressions;
    }
    public ArrayList<ScontiSearchExpression> getExpression(){
        return expression;
    }

    private String fieldName;
    public String getFieldName(){
        return fieldName;
    }
    public void setFieldName(String fieldName){
        this.fieldName=fieldName;
    }
    private String lon;

    private ArrayList<String> operator;
    public void setOperator(ArrayList<String> operator){
        this.operator=operator;
    }
    private String maxResult;
    private String lat;

    private String clusterSize;

    private ArrayList<String> categoryFilter;

    private String searchText;

    private String spanLat;

    private String spanLon;

    /**
     * The parameter is named loc but sets lon; lat and lon are set separately and nothing checks
     * them against each other.
     */
    public void setLon(String loc){
        this.lon=loc;
    }
    public void setLat(String lat){
        this.lat=lat;
    }

    public void setClusterSize(String clusterSize){
        this.clusterSize=clusterSize;
    }
    public void setCategoryFilter(ArrayList<String> categoryFilter){
        this.categoryFilter=categoryFilter;
    }

    public void setSpanLat(String span){
        spanLat=span;
    }
    public void setSpanLon(String span){
        spanLon=span;
    }
    public void setSearchText(String text){
        this.searchText=text;
    }
    public void setMaxResult(String maxResult){
        this.maxResult=maxResult;
    }
    /**
     * Public field with no accessor, written and read directly.
     */
    public String prefix;

}

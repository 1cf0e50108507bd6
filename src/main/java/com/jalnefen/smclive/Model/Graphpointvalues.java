/*
 * Holds one graph timestamp and its value as strings in package-private fields.
 */
package com.jalnefen.smclive.Model;

public class Graphpointvalues {

	String graphtimestamp;
	String graphvalue;

	public String getGraphtimestamp() {
		return graphtimestamp;
	}

	public void setGraphtimestamp(String graphtimestamp) {
		this.graphtimestamp = graphtimestamp;
	}

	public String getGraphvalue() {
		return graphvalue;
	}

	public void setGraphvalue(String graphvalue) {
		this.graphvalue = graphvalue;
	}


}

/*
 * Plain holder for one extracted point. It keeps the point, its path, its value and its timestamp
 * as strings, along with a folder path, an id and a display text. Callers fill it either with the
 * seven-argument constructor or with the setters.
 */
package com.jalnefen.smclive.Model;

public class ExtractedPointDetails {

	private String extractedPoint;
	private String extractedPointPath;
	private String extractedPointValue;
	private String extractedValueTimestamp;

	public String getExtractedPoint() {
		return extractedPoint;
	}

	public String getExtractedPointPath() {
		return extractedPointPath;
	}

	public String getExtractedPointValue() {
		return extractedPointValue;
	}

	public String getExtractedValueTimestamp() {
		return extractedValueTimestamp;
	}

	public void setExtractedPoint(String extractedPoint) {
		this.extractedPoint = extractedPoint;
	}

	public void setExtractedPointPath(String extractedPointPath) {
		this.extractedPointPath = extractedPointPath;
	}

	public void setExtractedPointValue(String extractedPointValue) {
		this.extractedPointValue = extractedPointValue;
	}

	public void setExtractedValueTimestamp(String extractedValueTimestamp) {
		this.extractedValueTimestamp = extractedValueTimestamp;
	}

	/**
	 * The parameter order differs from the field order: folderPath comes second, and id and
	 * text_value_display come last. Callers must pass the arguments in this order.
	 */
	public ExtractedPointDetails(String extractedPoint, String folderPath,
			String extractedPointPath, String extractedPointValue,
			String extractedValueTimestamp, String id, String text_value_display) {
		super();
		this.extractedPoint = extractedPoint;
		this.extractedPointPath = extractedPointPath;
		this.extractedPointValue = extractedPointValue;
		this.extractedValueTimestamp = extractedValueTimestamp;
		this.folderPath = folderPath;
		this.id = id;
		this.text_value_display = text_value_display;
	}

	/**
	 * Although this is declared after the constructor, its initializer runs before the constructor
	 * body. The constructor's argument, even a null one, therefore replaces the empty string.
	 */
	private String folderPath = "";
	private String id;
	private String text_value_display;

	public String getFolderPath() {
		return folderPath;
	}

	public String getId() {
		return id;
	}

	public String getText_value_display() {
		return text_value_display;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setText_value_display(String text_value_display) {
		this.text_value_display = text_value_display;
	}
}

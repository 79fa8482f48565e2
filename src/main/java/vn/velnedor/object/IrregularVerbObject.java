/*
 * Holds the five columns of one irregular verb row, with getters and setters. The three form
 * fields drive the prefix search, and a field may hold several forms, as in "was, were".
 */
package vn.velnedor.object;

import java.io.Serializable;

/**
 * One row of the irregular verbs table; Serializable as it travels in an Intent extra.
 */
public class IrregularVerbObject implements Serializable {
	/**
	 * A fixed serialVersionUID keeps Intent extras readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	String infinitive;
	String pastSimple;
	String pastParticiple;
	String viContent;
	String example;

	public String getInfinitive() {
		return infinitive;
	}
	public void setInfinitive(String infinitive) {
		this.infinitive = infinitive;
	}
	public String getPastSimple() {
		return pastSimple;
	}
	public void setPastSimple(String pastSimple) {
		this.pastSimple = pastSimple;
	}
	public String getPastParticiple() {
		return pastParticiple;
	}
	public void setPastParticiple(String pastParticiple) {
		this.pastParticiple = pastParticiple;
	}
	public String getViContent() {
		return viContent;
	}
	public void setViContent(String viContent) {
		this.viContent = viContent;
	}
	public String getExample() {
		return example;
	}
	public void setExample(String example) {
		this.example = example;
	}
}

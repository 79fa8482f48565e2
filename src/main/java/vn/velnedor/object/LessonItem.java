/*
 * Mutable holder of three strings: person, enText and viText. The constructor sets them together
 * and each setter replaces one, with no validation, so any of them may be null.
 */
package vn.velnedor.object;

public class LessonItem {
	String person;
	String enText;
	String viText;
	
	public LessonItem(String person, String enText, String viText) {
		super();
		this.person = person;
		this.enText = enText;
		this.viText = viText;
	}
	public String getPerson() {
		return person;
	}
	public void setPerson(String person) {
		this.person = person;
	}
	public String getEnText() {
		return enText;
	}
	public void setEnText(String enText) {
		this.enText = enText;
	}
	public String getViText() {
		return viText;
	}
	public void setViText(String viText) {
		this.viText = viText;
	}
}

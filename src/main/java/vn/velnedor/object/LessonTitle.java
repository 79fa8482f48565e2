/*
 * Mutable holder of enText, viText and an id string. The constructor sets all three and each
 * setter replaces one field without checks; nulls are stored as given.
 */
package vn.velnedor.object;

public class LessonTitle {
	String enText;
	String viText;
	String id;
	
	public LessonTitle(String enText, String viText, String id) {
		super();
		this.enText = enText;
		this.viText = viText;
		this.id = id;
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
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}

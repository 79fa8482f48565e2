/*
 * Mutable holder of four strings: viText, enText, link and categoryId. The constructor sets all
 * four at once, and each getter and setter reads or replaces one field with no checks, so nulls
 * pass through.
 */
package vn.velnedor.object;

public class ApophthegmObject {
	/**
	 * Fields have package access, so classes in vn.velnedor.object can change them without going
	 * through the setters.
	 */
	String viText;
	String enText;
	String link;
	String categoryId;
	
	public ApophthegmObject(String viText, String enText, String link, String categoryId) {
		super();
		this.viText = viText;
		this.enText = enText;
		this.link = link;
		this.categoryId = categoryId;
	}
	public String getViText() {
		return viText;
	}
	public void setViText(String viText) {
		this.viText = viText;
	}
	public String getEnText() {
		return enText;
	}
	public void setEnText(String enText) {
		this.enText = enText;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	
	
}

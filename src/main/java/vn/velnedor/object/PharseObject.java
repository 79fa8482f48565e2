/*
 * Mutable holder of localText, enText and catalogId strings. The constructor sets all three and
 * each getter or setter reads or replaces one field, with no validation of any value.
 */
package vn.velnedor.object;

public class PharseObject {
	String localText;
	String enText;
	/**
	 * Package access lets other classes in vn.velnedor.object write these fields directly.
	 */
	String catalogId;
	
	public PharseObject(String localText, String enText, String catalogId) {
		super();
		this.localText = localText;
		this.enText = enText;
		this.catalogId = catalogId;
	}
	public String getLocalText() {
		return localText;
	}
	public void setLocalText(String localText) {
		this.localText = localText;
	}
	public String getEnText() {
		return enText;
	}
	public void setEnText(String enText) {
		this.enText = enText;
	}
	public String getCatalogId() {
		return catalogId;
	}
	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
}

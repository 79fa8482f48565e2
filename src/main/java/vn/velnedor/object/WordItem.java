/*
 * Mutable bean for one row of the words table, read and written by DbConnection. isRead decides
 * whether a word falls in the new list or the learned list, and saving it back moves the word
 * between them.
 */
package vn.velnedor.object;

/**
 * One row of the words table; isRead is NEW_WORDS or LEARNED_WORDS.
 */
public class WordItem {
	/**
	 * Values stored in the isRead column: 0 for words still to learn, 1 for learned ones.
	 */
	public static final int NEW_WORDS = 0;
	public static final int LEARNED_WORDS = 1;

	int id;
	String name;
	String category;
	String read;
	String viContent;
	int isRead;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getRead() {
		return read;
	}
	public void setRead(String read) {
		this.read = read;
	}
	public String getViContent() {
		return viContent;
	}
	public void setViContent(String viContent) {
		this.viContent = viContent;
	}
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}

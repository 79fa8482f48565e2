/*
 * Plain Gson target for one essay entry; the list passes on its id.
 */
package vn.velnedor.object;

/**
 * One essay of ListEssays, filled by Gson.
 */
public class Essay {
	String id;
	String title;

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
}

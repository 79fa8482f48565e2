/*
 * Video lesson record built once through the constructor; category is stored but has no getter, so
 * only name and url can be read.
 */
package vn.velnedor.object;

/**
 * A video lesson: its name, its url and the category it was listed under.
 */
public class VideoLesson {
	String name;
	String url;
	String category;

	public VideoLesson(String name, String url, String category) {
		this.name = name;
		this.url = url;
		this.category = category;
	}
	public String getName() {
		return name;
	}
	public String getUrl() {
		return url;
	}
}

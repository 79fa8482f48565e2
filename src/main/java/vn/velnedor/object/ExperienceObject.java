/*
 * Holds a title and its text, both set once in the constructor and never changed through a setter.
 */
package vn.velnedor.object;

/**
 * A titled text: name is shown in the list, data on the detail screen.
 */
public class ExperienceObject {
	String name;
	String data;

	public ExperienceObject(String name, String data) {
		this.name = name;
		this.data = data;
	}
	public String getName() {
		return name;
	}
	public String getData() {
		return data;
	}
}

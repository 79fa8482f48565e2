package vn.velnedor.object;

import java.util.ArrayList;

public class ListEssays {
	/**
	 * Stays null until setListEssay is called, so check it before iterating.
	 */
	ArrayList<Essay> listEssay;

	/**
	 * @return the listEssay
	 */
	public ArrayList<Essay> getListEssay() {
		return listEssay;
	}

	/**
	 * @param listEssay the listEssay to set
	 */
	public void setListEssay(ArrayList<Essay> listEssay) {
		this.listEssay = listEssay;
	}

}

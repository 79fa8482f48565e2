/*
 * Callback pair for a dialog's confirm and cancel actions.
 */
package vn.velnedor.utils;

public interface IOnDialogClickListener {

	public void onClickOk();

	public void onClickCancel();

}

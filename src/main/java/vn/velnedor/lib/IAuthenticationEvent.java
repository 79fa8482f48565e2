package vn.velnedor.lib;

/**
 * User login/ logout xảy ra.
 * 
 */
public interface IAuthenticationEvent {
    public void onLoggedIn();

    public void onLoggedOut();
}

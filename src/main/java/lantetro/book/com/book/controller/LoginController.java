/*
 * Holds the Context given to the constructor and has no other behaviour.
 */
package lantetro.book.com.book.controller;

import android.content.Context;

public class LoginController {

    private Context context;

    public LoginController(Context context) {
        this.context = context;
    }
}

// Stand-in for the Aurora IMUI chat input (cn.jiguang.imui.chatinput, not served by any registry):
// applies a Menu to the input bar; the bar here has only its send button, shown when the menu
// names "send" (or is not customised).
package cn.jiguang.imui.chatinput.menu;

import android.view.View;

public class MenuManager {

    private final View sendButton;

    public MenuManager(View sendButton) {
        this.sendButton = sendButton;
    }

    public void setMenu(Menu menu) {
        sendButton.setVisibility(!menu.customize || menu.right.contains("send") ? View.VISIBLE : View.GONE);
    }
}

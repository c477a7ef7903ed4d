// Stand-in for the Aurora IMUI chat input (cn.jiguang.imui.chatinput, not served by any registry):
// a chat input bar, a text field (android:id/edit) with a send button (android:id/button1), over a
// row for the menu's items.
package cn.jiguang.imui.chatinput;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jiguang.imui.chatinput.menu.MenuManager;

/**
 * Only a text field and a send button are built here; the real Aurora ChatInputView also builds
 * voice, photo, camera and emoji panels.
 */
public class ChatInputView extends LinearLayout {

    private final EditText inputView;
    private final Button sendBtn;
    private final LinearLayout menuItemContainer;
    private final MenuManager menuManager;

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        inputView = new EditText(context);
        inputView.setId(android.R.id.edit);
        sendBtn = new Button(context);
        sendBtn.setId(android.R.id.button1);
        sendBtn.setText("发送");
        bar.addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sendBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        menuItemContainer = new LinearLayout(context);
        addView(menuItemContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        menuManager = new MenuManager(sendBtn);
    }

    public EditText getInputView() {
        return inputView;
    }

    public Button getSendBtn() {
        return sendBtn;
    }

    public LinearLayout getMenuItemContainer() {
        return menuItemContainer;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }
}

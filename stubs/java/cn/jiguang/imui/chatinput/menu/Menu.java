// Stand-in for the Aurora IMUI chat input (cn.jiguang.imui.chatinput, not served by any registry):
// which items the input bar's menu shows, and on which side.
package cn.jiguang.imui.chatinput.menu;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Menu {

    final boolean customize;
    final List<String> right;

    private Menu(Builder builder) {
        customize = builder.customize;
        right = builder.right;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean customize;
        private List<String> right = Collections.emptyList();

        public Builder customize(boolean customize) {
            this.customize = customize;
            return this;
        }

        public Builder setRight(String... tags) {
            right = Arrays.asList(tags);
            return this;
        }

        public Menu build() {
            return new Menu(this);
        }
    }
}

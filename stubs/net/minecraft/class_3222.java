// Stand-in for Minecraft's online player: a name, an operator permission level and a chat window.
package net.minecraft;

import java.util.function.Consumer;

public class class_3222 {

    public final String name;
    public final int permissionLevel;
    private final Consumer<class_2561> chat;

    public class_3222(String name, int permissionLevel, Consumer<class_2561> chat) {
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.chat = chat;
    }

    /** Shows the player a message. */
    public void method_7353(class_2561 message, boolean actionBar) {
        chat.accept(message);
    }
}

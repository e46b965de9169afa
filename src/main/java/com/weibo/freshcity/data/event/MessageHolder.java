/*
 * Carries one Message in a public field set by the constructor.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.Message;

public class MessageHolder {
    public Message message;

    public MessageHolder(Message message) {
        this.message = message;
    }
}

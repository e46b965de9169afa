/*
 * Represents one emoticon: either a named image or an emoji code point, each tied to a drawable
 * resource id. The value constructor that was used records which kind it is in type. Equality
 * first requires matching resource ids. It then compares code points or names, depending on the
 * other object's kind.
 */
package com.weibo.common.widget.emotion;

import java.io.Serializable;

public class Emotion implements Serializable {
    private String uri;
    private String name;
    private String path;
    private String description;
    /**
     * Holds an EmotionType code: 0 for image, 1 for emoji. Only the two value constructors set it,
     * so an Emotion built with no arguments keeps 0 and reads as an image.
     */
    private int type;
    private int codePoint;
    private int resourceId;
    
    /**
     * Written through setLocalPath; the pager stores the text form of the emotion here when it is
     * selected.
     */
    private String localPath;

    public static enum EmotionType {
        IMAGE(0), EMOJI(1);

        public int code;

        EmotionType(int code) {
            this.code = code;
        }
    }

    public Emotion() {
    }

    public Emotion(String name, String path, String description, int resourceId) {
        this.name = name;
        this.path = path;
        this.description = description;
        this.resourceId = resourceId;
        this.type = EmotionType.IMAGE.code;
    }

    public Emotion(int codePoint, int resourceId) {
        this.codePoint = codePoint;
        this.resourceId = resourceId;
        this.type = EmotionType.EMOJI.code;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
    
    public String getPath() {
        return path;
    }
    
    public int getCodePoint() {
        return codePoint;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getUri() {
        return uri;
    }

    /**
     * The branch is chosen by the other object's type, not this one's. For example, two emoji
     * emotions with resource id 5 and code point 0x1F600 are equal. Two image emotions with
     * resource id 5 and names "smile" and "smile" are also equal, and two null names count as
     * matching.
     */
    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other != null && other instanceof Emotion) {
            Emotion o = (Emotion) other;
            if (o.getResourceId() == resourceId) {
                if (o.getType() == EmotionType.EMOJI.code
                        && o.getCodePoint() == codePoint) {
                    result = true;
                } else if (o.getType() == EmotionType.IMAGE.code
                        && (o.getName() == null ? name == null : o.getName().equals(name))) {
                    result = true;
                }
            }
        }
        return result;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}

package dragon.addon.mcmc.models;

import android.graphics.drawable.Drawable;

/**
 * Entity class use to store data for specific item
 */
public class Entity {
    // Image icon
    private Drawable icon;
    // Path to add mod package
    private String pathToMode;
    // Title for mod
    private String title;
    // Description for mod
    private String description;
    // Flag whether mod is in favorites
    private boolean favorite;
    // Image for mod
    private Drawable image;

    /**
     * All fields stay null and favorite stays false.
     */
    public Entity() {
    }

    /**
     * favorite starts false and image stays null until setImaxxge2 is called.
     */
    public Entity(Drawable icon, String pathToMode, String title, String description) {
        this.icon = icon;
        this.pathToMode = pathToMode;
        this.title = title;
        this.description = description;
    }

    /**
     * Returns icon; SecondFragment checks it for null before showing getImaxxge2.
     */
    public Drawable getHvgcg() {
        return icon;
    }

    public void setHvgcg(Drawable icon) {
        this.icon = icon;
    }

    public String getPathToMode() {
        return pathToMode;
    }

    public void setPathToMode(String pathToMode) {
        this.pathToMode = pathToMode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Toggled on the shared instance from both fragments, then announced through Controller.notifyListeners.
     */
    public boolean isFxavoxrixte() {
        return favorite;
    }

    public void setFxavoxrixte(boolean favorite) {
        this.favorite = favorite;
    }

    public Drawable getImaxxge2() {
        return image;
    }

    public void setImaxxge2(Drawable image) {
        this.image = image;
    }
}

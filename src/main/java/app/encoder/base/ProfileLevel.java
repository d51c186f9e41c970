/*
 * Holds one codec profile and level pair so a codec's reported capabilities can be sorted.
 */
package app.encoder.base;

public class ProfileLevel implements Comparable {
    public int profile;
    public int level;

    public ProfileLevel(int profile, int level) {
        this.profile = profile;
        this.level = level;
    }

    @Override
    public int compareTo(Object o) {
        ProfileLevel target = (ProfileLevel) o;
        // Sorts by descending profile: a target of 8 against this 2 gives 6, so higher profiles
        // come first. Level is ignored, so equal profiles keep their list order under
        // Collections.sort.
        return (target.profile - this.profile);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CodecProfileLevel{");
        sb.append("profile=").append(profile);
        sb.append(", level=").append(level);
        sb.append('}');
        return sb.toString();
    }
}

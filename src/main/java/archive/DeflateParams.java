package archive;

/** The java.util.zip.Deflater settings that recompress one range: level, strategy and nowrap. */
public final class DeflateParams {
  public final int level;
  public final int strategy;
  public final boolean nowrap;

  private DeflateParams(int level, int strategy, boolean nowrap) {
    this.level = level;
    this.strategy = strategy;
    this.nowrap = nowrap;
  }

  public static DeflateParams create(int level, boolean nowrap, int strategy) {
    return new DeflateParams(level, strategy, nowrap);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof DeflateParams)) return false;
    DeflateParams other = (DeflateParams) obj;
    return level == other.level && strategy == other.strategy && nowrap == other.nowrap;
  }

  @Override
  public int hashCode() {
    return (level * 31 + strategy) * 31 + (nowrap ? 1 : 0);
  }

  @Override
  public String toString() {
    return "level=" + level + ",strategy=" + strategy + ",nowrap=" + nowrap;
  }
}

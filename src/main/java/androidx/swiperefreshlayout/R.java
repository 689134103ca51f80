package androidx.swiperefreshlayout;

public final class R {
  private R() {}

  public static final class attr {
    public static int swipeRefreshLayoutProgressSpinnerBackgroundColor = 2130969695;

    private attr() {}
  }

  public static final class styleable {
    public static int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor;

    public static int[] SwipeRefreshLayout;

    static {
      styleable.SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0;
      styleable.SwipeRefreshLayout = new int[] {2130969695};
    }

    private styleable() {}
  }
}

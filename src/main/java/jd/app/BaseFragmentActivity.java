package jd.app;

/**
 * 带Fragment的Activity基类，即BaseActivity（FragmentActivity）
 */
public class BaseFragmentActivity extends BaseActivity {
}

/*
 * Subclass of Umeng's WBShareCallBackActivity that adds no behavior of its own.
 */
package lantetro.book.com.book.share;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {}

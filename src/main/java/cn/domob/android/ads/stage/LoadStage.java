/*
 * Names three load stages, declared with the integers 0, 1 and 2.
 */
package cn.domob.android.ads.stage;

public enum LoadStage {
    WAIT_FINISH(0), SYNC_DECODER(1), COVER(2);

    LoadStage(int value) {}
}

package pl.mr03.hsnake;

import app.game2.Direction;

/**
 * What the tutorial's board tells its activity.
 */
public interface TutorialCallback {

    void showArrowHint(Direction direction);

    boolean advanceTutorialStep();

    void resetTutorialText();

    void onGameOver(int score, int apples);
}

// The game's screen, which the launch screen starts. The Cocos engine and the game that would run
// in it are not part of this project, so this is the shortest Activity.
package org.cocos2dx.javascript;

import android.app.Activity;

/**
 * LaunchTest checks only that the launch screen starts this class by name.
 */
public class AppActivity extends Activity {
}

// The start's host: launches AppActivity under Robolectric, Android's host here, and plays the game's JS
// side from the file of bridge calls named by -Dcalls: one call a line, a static method of U8SDKForCocos
// and its string arguments separated by spaces. Prints each call, what it returns, and the log, where the
// JS engine's stand-in writes each script it gets (tag JS).
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.U8SDKForCocos;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayCalls {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] words = line.trim().split(" ");
            Object[] args = Arrays.copyOfRange(words, 1, words.length);
            for (Method method : U8SDKForCocos.class.getMethods()) {
                if (method.getName().equals(words[0]) && method.getParameterCount() == args.length) {
                    System.out.println("> " + line);
                    System.out.println("< " + method.invoke(null, args));
                }
            }
        }
    }
}

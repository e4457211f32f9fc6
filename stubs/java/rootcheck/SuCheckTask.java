// Stand-in for rootcheck.SuCheckTask of the maker's utility library, which no registry serves. It runs
// "su -V" and answers the command's exit code; a device without su makes the start throw.
package rootcheck;

import java.util.concurrent.Callable;

public class SuCheckTask implements Callable<Integer> {

    @Override
    public Integer call() throws Exception {
        Process process = new ProcessBuilder("su", "-V").redirectErrorStream(true).start();
        try {
            return process.waitFor();
        } finally {
            process.destroy();
        }
    }
}

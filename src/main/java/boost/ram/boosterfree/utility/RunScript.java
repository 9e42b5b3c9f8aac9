package boost.ram.boosterfree.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The following class is used for running a shell command
 */

public class RunScript {

    /**
     * Returns the command's standard output, lines joined by "\n". A command that cannot run
     * gives an empty string.
     */
    public static String runIt(String cmd) {
        StringBuilder output = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (output.length() > 0) {
                    output.append("\n");
                }
                output.append(line);
            }
            reader.close();
            process.waitFor();
        } catch (IOException | InterruptedException ex) {
        }
        return output.toString();
    }
}

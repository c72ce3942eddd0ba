package calmetra;

import java.util.Arrays;

import org.jasypt.intf.cli.AlgorithmRegistryCLI;
import org.jasypt.intf.cli.JasyptPBEStringDecryptionCLI;
import org.jasypt.intf.cli.JasyptPBEStringEncryptionCLI;
import org.jasypt.intf.cli.JasyptStringDigestCLI;

/**
 * Front end for multiple jasypt command line tools.
 */
public class CommandLineEncryption {

    /**
     * Takes exactly one operation argument (encrypt, decrypt, digest or list) from anywhere in
     * args and passes the others, in their order, to the matching jasypt tool.
     */
    public static void main(final String[] args) {

        if (args.length == 0) {
            System.err.println("A control argument of encrypt|decrypt|digest|list must be preovided.");
            return;
        }

        // Sized for exactly one control argument. The loop below stops if the other arguments
        // would not fit; slots left empty by further control arguments are cut off after it.
        String[] trimmedArgs = new String[args.length - 1];
        String controlArg = null;
        int trimmedIndex = 0;
        // copy trimmedArgs, excluding the operations control argument (ie: encrypt|decrypet|digest|list)
        for (int i = 0; i < args.length; i++) {
            // The match ignores case and allows any number of leading dashes, so "ENCRYPT",
            // "-list" and "--digest" all match. A later control argument replaces an earlier one.
            if (args[i].matches("(?i)-*((encrypt)|(decrypt)|(digest)|(list))")) {
                controlArg = args[i];
            } else if (trimmedIndex < (args.length - 1)) {
                trimmedArgs[trimmedIndex] = args[i];
                trimmedIndex++;
            } else {
                // This is reached only when no control argument has appeared by the last argument.
                // Because of this, controlArg is never null below.
                System.err.println("A control argument of encrypt|decrypt|digest|list must be preovided.");
                return;
            }
        }
        trimmedArgs = Arrays.copyOf(trimmedArgs, trimmedIndex);

        if (controlArg.matches("(?i)-*encrypt")) {
            JasyptPBEStringEncryptionCLI.main(trimmedArgs);
        } else if (controlArg.matches("(?i)-*decrypt")) {
            JasyptPBEStringDecryptionCLI.main(trimmedArgs);
        } else if (controlArg.matches("(?i)-*digest")) {
            JasyptStringDigestCLI.main(trimmedArgs);
        } else if (controlArg.matches("(?i)-*list")) {
            AlgorithmRegistryCLI.main(trimmedArgs);
        }
    }

}

/*
 * Tests a command-line encrypt/decrypt/digest/list program by calling its main method in-process
 * and checking what it prints to stdout and stderr. One test replays every sample invocation from
 * a bounds map, where each entry pairs parameters with regexes that must fully match both streams.
 * Other tests check the listing, a control argument given in any case and position, and the error
 * text. The last test walks the "dependent parameters" map, whose keys are regexes over the
 * command line so far, to check which argument is offered next.
 */
package calmetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class CommandLineEncryptionTest {

    private static final String SAMPLE_CIPHERTEXT = "fsFm7TFOozWXHagyR0P0Jtzk8K5UbcCauVUX4Mu3sMQqOwVucQ1ojgboKaO8Q7Zc";
    private static final String ERROR = "A control argument of encrypt|decrypt|digest|list must be preovided.";

    /**
     * Built once per test instance and expected to hold a "tests" list and a "dependent
     * parameters" map; the casts below are unchecked, so a wrong shape surfaces as a
     * ClassCastException.
     */
    private final Map<String, Object> bounds = new CommandLineEncryptionTestBounds().testBounds();

    /** Runs the program in-process and returns what it printed to stdout and stderr. */
    private static String[] run(String... args) {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
        // The print streams auto-flush so the buffers are complete before toString, and the
        // finally block restores the real streams even if main throws, so later output is not
        // swallowed.
        try {
            System.setOut(new PrintStream(outBytes, true));
            System.setErr(new PrintStream(errBytes, true));
            CommandLineEncryption.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // Index 0 holds stdout and index 1 holds stderr, both decoded with the platform default
        // charset.
        return new String[] {outBytes.toString(), errBytes.toString()};
    }

    private static boolean fullyMatches(String regex, String text) {
        // DOTALL lets dots span newlines, and matches() requires the whole text to match, so
        // ".*MD5" fails on text with anything after MD5.
        return Pattern.compile(regex, Pattern.DOTALL).matcher(text).matches();
    }

    @Test
    void eachSampleInvocationMatchesItsExpectedOutput() {
        for (Map<String, Object> test : (List<Map<String, Object>>) bounds.get("tests")) {
            List<String> parameters = (List<String>) test.get("parameters");
            String[] printed = run(parameters.toArray(new String[0]));
            assertTrue(fullyMatches((String) test.get("stdOutExpectedResultRegex"), printed[0]),
                    parameters + " stdout: " + printed[0]);
            assertTrue(fullyMatches((String) test.get("stdErrExpectedResultRegex"), printed[1]),
                    parameters + " stderr: " + printed[1]);
        }
    }

    @Test
    void listPrintsTheDigestAndPbeAlgorithms() {
        String[] printed = run("--list");
        assertTrue(fullyMatches(".*DIGEST ALGORITHMS:.*MD5.*PBE ALGORITHMS:.*PBEWITHMD5ANDDES.*", printed[0]), printed[0]);
        assertEquals("", printed[1]);
    }

    @Test
    void controlArgumentIgnoresCaseAndPosition() {
        // Here the control word comes second and in upper case, yet decryption still succeeds.
        String[] printed = run("input=" + SAMPLE_CIPHERTEXT, "DECRYPT", "password=MYPAS_WORD");
        assertTrue(printed[0].contains("This is my message to be encrypted"), printed[0]);
        assertEquals("", printed[1]);
    }

    @Test
    void missingControlArgumentPrintsTheErrorOnStderrOnly() {
        // Both an empty command line and one whose first word is not a control word must fail;
        // trim drops the trailing line break.
        for (String[] args : new String[][] {{}, {"encrypted", "input=abc"}}) {
            String[] printed = run(args);
            assertEquals("", printed[0]);
            assertEquals(ERROR, printed[1].trim());
        }
    }

    /** The value of the one "dependent parameters" key that fully matches the command line. */
    private Map<String, Object> next(String commandLine) {
        Map<String, Map<String, Object>> dependent = (Map<String, Map<String, Object>>) bounds
                .get("dependent parameters");
        // String.matches needs a full match, so the empty line only selects a key that accepts the
        // empty string; exactly one key must match or the lookup is ambiguous.
        List<String> keys = dependent.keySet().stream().filter(key -> commandLine.matches(key)).toList();
        assertEquals(1, keys.size(), commandLine + " matches " + keys);
        return dependent.get(keys.get(0));
    }

    @Test
    void dependentParametersLeadToWhatComesNext() {
        assertEquals(List.of("--encrypt", "--decrypt", "--digest", "--list"), next("").get("enumerated values"));
        assertEquals("input=<<REPLACE_ME_STRING>>", next("--encrypt").get("format"));
        assertEquals("password=<<REPLACE_ME_STRING>>", next("--encrypt input=abc").get("format"));
        // The quoted password containing a space must still select the same optional-arguments key
        // as a plain one.
        for (String line : new String[] {"--encrypt input=abc password=x", "--decrypt input=abc password=x",
                "--decrypt input=abc password=\"my secret\""}) {
            Map<String, Object> optional = next(line);
            assertEquals(true, optional.get("optional"), line);
            assertTrue(((List<?>) optional.get("enumerated values")).contains("keyObtentionIterations=<<REPLACE_ME_INT>>"));
        }
        Map<String, Object> digestOptional = next("--digest input=\"a b\"");
        assertEquals(true, digestOptional.get("optional"));
        assertTrue(((List<?>) digestOptional.get("enumerated values")).contains("iterations=<<REPLACE_ME_INT>>"));
    }
}

/*
 * Describes the command line front end's inputs as data: a map from regular expressions over the
 * command typed so far to the parameter to request next, and a list of sample invocations with
 * regexes their output should match. For encrypt and decrypt, the keys form a chain: the bare
 * operation asks for input, operation plus input asks for password, and operation plus input and
 * password offers optional settings. Digest skips the password step, and an empty-string key lists
 * the operations themselves. Each call builds fresh maps, so no state is shared between callers.
 */
package calmetra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandLineEncryptionTestBounds {

    public CommandLineEncryptionTestBounds() {
    }

    /**
     *
     * @return The dependent parameters of each operation and example invocations with the regexes their stdOut and
     *         stdErr output is expected to match
     */
    public Map<String, Object> testBounds() {
        // Ends up holding exactly two entries, "dependent parameters" and "tests", which callers
        // read by those literal keys.
        Map returnMap = new HashMap<String, Object>();
        // Each value is a map with "type" plus either "format" (one template to fill in) or
        // "enumerated values" (choices), and "optional" set to true when the choices may be
        // skipped.
        Map dependentParamsMap = new HashMap<String, Object>();

        // if --encrypt, need to instruct user to provide a secure password, the data to encrypt, and any optional
        // parameters
        Map dependentTypeMap = new HashMap<String, Object>();
        dependentTypeMap.put("type", String.class);
        dependentTypeMap.put("format", "input=<<REPLACE_ME_STRING>>");
        dependentParamsMap.put("\\s*--encrypt\\s*", dependentTypeMap);

        dependentTypeMap = new HashMap<String, Object>();
        dependentTypeMap.put("type", String.class);
        dependentTypeMap.put("format", "password=<<REPLACE_ME_STRING>>");
        // The value after input= may be a quoted run such as input="my text", which allows spaces,
        // or a single unquoted token such as input=abc; either advances the encrypt chain to
        // requesting the password.
        dependentParamsMap.put("\\s*--encrypt\\s*.*input=(\".+\"|[^\\s]+)\\s*", dependentTypeMap);

        dependentTypeMap = new HashMap<String, Object>();
        dependentTypeMap.put("type", String.class);
        List<String> enumeratedValuesList = new ArrayList<String>();
        enumeratedValuesList.add("verbose=true");
        enumeratedValuesList.add("verbose=false");
        enumeratedValuesList.add("algorithm=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("keyObtentionIterations=<<REPLACE_ME_INT>>");
        enumeratedValuesList.add("saltGeneratorClassName=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("providerName=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("providerClassName=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("stringOutputType=<<REPLACE_ME_STRING>>");
        dependentTypeMap.put("enumerated values", enumeratedValuesList);
        dependentTypeMap.put("optional", true);
        // Keyed only once both input and password appear; the <<REPLACE_ME_INT>> placeholder marks
        // the one setting that takes a number rather than a string.
        dependentParamsMap.put("\\s*--encrypt\\s*.*input=(\".+\"|[^\\s]+)\\s*.*password=(\".+\"|[^\\s]+)\\s*",
                dependentTypeMap);

        // if --decrypt, need to instruct user to provide a secure password, the data to decrypt, and any optional
        // parameters

        dependentTypeMap = new HashMap<String, Object>();
        dependentTypeMap.put("type", String.class);
        dependentTypeMap.put("format", "input=<<REPLACE_ME_STRING>>");
        dependentParamsMap.put("\\s*--decrypt\\s*", dependentTypeMap);

        dependentTypeMap = new HashMap<String, Object>();
        dependentTypeMap.put("type", String.class);
        dependentTypeMap.put("format", "password=<<REPLACE_ME_STRING>>");
        // Mirrors the encrypt chain, so changes to encrypt keys or options usually need the same
        // change here.
        dependentParamsMap.put("\\s*--decrypt\\s*.*input=(\".+\"|[^\\s]+)\\s*", dependentTypeMap);

        dependentTypeMap = new HashMap<String, Object>();
        dependentTypeMap.put("type", String.class);
        enumeratedValuesList = new ArrayList<String>();
        enumeratedValuesList.add("verbose=true");
        enumeratedValuesList.add("verbose=false");
        enumeratedValuesList.add("algorithm=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("keyObtentionIterations=<<REPLACE_ME_INT>>");
        enumeratedValuesList.add("saltGeneratorClassName=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("providerName=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("providerClassName=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("stringOutputType=<<REPLACE_ME_STRING>>");
        dependentTypeMap.put("enumerated values", enumeratedValuesList);
        dependentTypeMap.put("optional", true);
        dependentParamsMap.put("\\s*--decrypt\\s*.*input=(\".+\"|[^\\s]+)\\s*.*password=(\".+\"|[^\\s]+)\\s*",
                dependentTypeMap);

        // if --digest, need to instruct user to provide the data to digest, and any optional parameters

        dependentTypeMap = new HashMap<String, Object>();
        dependentTypeMap.put("type", String.class);
        dependentTypeMap.put("format", "input=<<REPLACE_ME_STRING>>");
        dependentParamsMap.put("\\s*--digest\\s*", dependentTypeMap);

        // Digest needs no password, so its optional settings hang directly off the input key, and
        // the list carries salt, prefix and suffix settings that the encryption chains lack.
        dependentTypeMap = new HashMap<String, Object>();
        dependentTypeMap.put("type", String.class);
        enumeratedValuesList = new ArrayList<String>();
        enumeratedValuesList.add("verbose=true");
        enumeratedValuesList.add("verbose=false");
        enumeratedValuesList.add("algorithm=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("iterations=<<REPLACE_ME_INT>>");
        enumeratedValuesList.add("saltSizeBytes=<<REPLACE_ME_INT>>");
        enumeratedValuesList.add("saltGeneratorClassName=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("providerName=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("providerClassName=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("invertPositionOfSaltInMessageBeforeDigesting=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("invertPositionOfPlainSaltInEncryptionResults=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("useLenientSaltSizeCheck=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("unicodeNormalizationIgnored=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("stringOutputType=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("prefix=<<REPLACE_ME_STRING>>");
        enumeratedValuesList.add("suffix=<<REPLACE_ME_STRING>>");
        dependentTypeMap.put("enumerated values", enumeratedValuesList);
        dependentTypeMap.put("optional", true);
        dependentParamsMap.put("\\s*--digest\\s*.*input=(\".+\"|[^\\s]+)\\s*", dependentTypeMap);

        // if the operation (ie: encrypt|decrypt|digest|list) is UNspecified, should force the value to one of the
        // following
        dependentTypeMap = new HashMap<String, Object>();
        dependentTypeMap.put("type", String.class);
        enumeratedValuesList = new ArrayList<String>();
        enumeratedValuesList.add("--encrypt");
        enumeratedValuesList.add("--decrypt");
        enumeratedValuesList.add("--digest");
        enumeratedValuesList.add("--list");
        dependentTypeMap.put("enumerated values", enumeratedValuesList);
        // The empty-string key covers a command with no operation yet and restricts it to the four
        // flags; nothing further is keyed on --list.
        dependentParamsMap.put("", dependentTypeMap);

        returnMap.put("dependent parameters", dependentParamsMap);

        // Each test is a map of "parameters" (arguments in order), "stdOutExpectedResultRegex" and
        // "stdErrExpectedResultRegex".
        List testList = new ArrayList();
        Map test = new HashMap();
        List testParameterList = new ArrayList();
        testParameterList.add("--encrypt");
        // Password comes before input here and after it in the decrypt test; the front end drops
        // the control argument wherever it sits and passes the rest in their original order.
        testParameterList.add("password=MYPAS_WORD");
        testParameterList.add("input=\"This is my message to be encrypted\"");
        test.put("parameters", testParameterList);
        // Expects at least 64 consecutive characters from the Base64 alphabet somewhere in
        // standard output.
        test.put("stdOutExpectedResultRegex", ".*[A-Za-z0-9+/]{64}.*");
        test.put("stdErrExpectedResultRegex", "");
        testList.add(test);

        test = new HashMap();
        testParameterList = new ArrayList();
        testParameterList.add("--decrypt");
        // Expected to decrypt, under the same password as the encrypt test, to that test's
        // message, as the stdout regex below checks.
        testParameterList.add("input=\"fsFm7TFOozWXHagyR0P0Jtzk8K5UbcCauVUX4Mu3sMQqOwVucQ1ojgboKaO8Q7Zc\"");
        testParameterList.add("password=MYPAS_WORD");
        test.put("parameters", testParameterList);
        test.put("stdOutExpectedResultRegex", ".*This is my message to be encrypted.*");
        test.put("stdErrExpectedResultRegex", "");
        testList.add(test);

        test = new HashMap();
        testParameterList = new ArrayList();
        testParameterList.add("--digest");
        testParameterList.add("input=\"This is my message to be digested\"");
        test.put("parameters", testParameterList);
        // Requires the word OUTPUT followed later by at least 32 Base64-alphabet characters.
        test.put("stdOutExpectedResultRegex", ".*OUTPUT.*[A-Za-z0-9+/]{32}.*");
        test.put("stdErrExpectedResultRegex", "");
        testList.add(test);

        test = new HashMap();
        testParameterList = new ArrayList();
        // "--String" does not match the front end's control pattern, so with two arguments its
        // trimmed array has one slot; the first argument fills it, the second finds no room, and
        // the error message goes to stderr, which the ".+" regex expects.
        testParameterList.add("--String");
        testParameterList.add("\"some string\"");
        test.put("parameters", testParameterList);
        test.put("stdOutExpectedResultRegex", "");
        test.put("stdErrExpectedResultRegex", ".+");
        testList.add(test);

        returnMap.put("tests", testList);

        return returnMap;
    }
}

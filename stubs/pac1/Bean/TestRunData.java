package pac1.Bean;

/**
 * Stand-in for the product's test run data: only created here, never read.
 */
public class TestRunData {
}

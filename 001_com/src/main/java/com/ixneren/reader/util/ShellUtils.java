/*
 * execCommand starts one sh or su process, writes every command to its input and ends it with
 * exit. It then reads standard output on the calling thread and standard error on a second thread.
 * It waits for the exit code and always destroys the process. Every failure comes back as a
 * CommandResult with exit code -1 instead of an exception.
 */
package com.ixneren.reader.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Runs shell commands (as the app's user, or through su) and collects their exit code and output.
 */
public class ShellUtils {

    /** The exit code (-1 when the shell could not run) and the output of a command run. */
    public static class CommandResult {
        public final int exitCode;
        /**
         * The command's standard output, with each line ending in '\n'; null when the shell
         * failed.
         */
        public final String successMsg;
        /**
         * The standard error, or the exception text when starting or reading failed.
         */
        public final String errorMsg;

        public CommandResult(int exitCode, String successMsg, String errorMsg) {
            this.exitCode = exitCode;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            return "exitCode=" + exitCode + ", success=" + successMsg + ", error=" + errorMsg;
        }
    }

    /** Runs commands one after the other in one shell; asRoot runs them through su. */
    public static CommandResult execCommand(String[] commands, boolean asRoot) {
        // No process is started for an empty list; both texts are null.
        if (commands == null || commands.length == 0) {
            return new CommandResult(-1, null, null);
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(asRoot ? "su" : "sh");
            try (DataOutputStream os = new DataOutputStream(process.getOutputStream())) {
                for (String command : commands) {
                    // A null entry is skipped, so {"ls", null} runs only ls.
                    if (command == null) {
                        continue;
                    }
                    os.write(command.getBytes(StandardCharsets.UTF_8));
                    os.writeBytes("\n");
                }
                // The exit line makes the shell end after the last command. Closing os at the end
                // of this try also ends the shell's input, so the reads below reach their end.
                os.writeBytes("exit\n");
                os.flush();
            }
            final Process proc = process;
            FutureTask<String> errTask = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() throws IOException {
                    return read(proc, true);
                }
            });
            // Standard error is drained on its own thread while standard output is drained here. A
            // command that writes a lot to one stream therefore does not wait on the other stream
            // being read.
            new Thread(errTask).start();
            String out = read(process, false);
            String err;
            try {
                err = errTask.get();
            } catch (ExecutionException e) {
                // A read failure on the error thread is turned into an IOException so it takes the
                // same -1 path as the other failures.
                throw new IOException(e.getCause());
            }
            int exitCode = process.waitFor();
            return new CommandResult(exitCode, out, err);
        } catch (IOException e) {
            return new CommandResult(-1, null, e.toString());
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller can still see it.
            Thread.currentThread().interrupt();
            return new CommandResult(-1, null, e.toString());
        } finally {
            if (process != null) {
                // Runs on success and on failure, so the process is ended in every case.
                process.destroy();
            }
        }
    }

    private static String read(Process process, boolean error) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                error ? process.getErrorStream() : process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Line endings are rewritten as '\n': the output "a\r\nb" becomes "a\nb\n".
                sb.append(line).append('\n');
            }
        }
        return sb.toString();
    }
}

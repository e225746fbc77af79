// Stand-in for the dedicated server's entry point: Main <mod class> [mod id...] starts the stand-in
// server in the working folder and runs console lines from standard input until stop.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Arrays;

public final class Main {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of(""), args[0], Arrays.asList(args).subList(1, args.length));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            if (!line.isBlank()) {
                server.runCommand(line);
            }
        }
    }
}

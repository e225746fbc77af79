// Stand-in for brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = ArgumentBuilder.literal("");

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public ParseResults<S> parse(String command, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        StringReader reader = new StringReader(command);
        ArgumentBuilder<S> node = root;
        CommandSyntaxException error = null;
        while (reader.canRead()) {
            int start = reader.getCursor();
            ArgumentBuilder<S> next = null;
            // The first child that parses, in registration order, wins here; brigadier instead
            // prefers a matching literal over arguments and weighs all candidate parses.
            for (ArgumentBuilder<S> child : node.getChildren()) {
                reader.setCursor(start);
                try {
                    if (child.parse(reader, context) && (!reader.canRead() || reader.peek() == ' ')) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) {
                reader.setCursor(start);
                break;
            }
            error = null;
            node = next;
            if (reader.canRead()) {
                reader.skip();
            }
        }
        return new ParseResults<>(context, node, reader, error);
    }

    public int execute(String command, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(command, source);
        // Errors here carry only a message, without brigadier's cursor position and typed
        // exception.
        if (parse.reader.canRead() || parse.node.getCommand() == null) {
            throw parse.error != null ? parse.error : new CommandSyntaxException("Unknown or incomplete command: " + command);
        }
        return parse.node.getCommand().run(parse.context);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) throws CommandSyntaxException {
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.reader.getRemaining());
        for (ArgumentBuilder<S> child : parse.node.getChildren()) {
            child.listSuggestions(parse.context, builder);
        }
        return builder.buildFuture();
    }

    public record ParseResults<S>(CommandContext<S> context, ArgumentBuilder<S> node, StringReader reader, CommandSyntaxException error) {
    }
}

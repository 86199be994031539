// Paper server stand-in: loads one plug-in and lets a person act as players
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

/**
 * Unlike Paper, handlers run in registration order with no event priorities, and scheduled tasks
 * run only when a tick console line advances the counter.
 */
public final class StandInServer implements Server, PluginManager, BukkitScheduler {
    public final JavaPlugin plugin;
    public final File pluginsFolder;
    public final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final PrintStream out;
    final ConsoleCommandSender console = new ConsoleCommandSender() {
        public String getName() { return "CONSOLE"; }
        public void sendMessage(String message) { out.println("[CONSOLE] " + message); }
        public boolean hasPermission(String permission) { return true; }
    };
    private double tps = 20;
    private long ticks;

    // Enables the plug-in in the loader, with root/plugins as plugins folder
    public StandInServer(File root, ClassLoader loader, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        pluginsFolder = new File(root, "plugins");
        Bukkit.server = this;
        String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
        plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
        plugin.setEnabled(true);
    }

    // Runs the plug-in jar with console lines until stop
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()), System.out);
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) server.console(line);
        server.plugin.setEnabled(false);
    }

    public void console(String line) {
        String[] words = line.trim().split(" +");
        StandInPlayer player = players.get(words.length > 1 ? words[1] : "");
        String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
        switch (words[0]) {
            case "join" -> players.put(words[1], new StandInPlayer(words[1], Set.of(rest)));
            case "gear" -> {
                player.chestplate = new ItemStack(Material.valueOf(words[2]));
                player.offHand = new ItemStack(Material.valueOf(words[3]));
            }
            case "glide" -> player.gliding = Boolean.parseBoolean(words[2]);
            case "ping" -> player.ping = Integer.parseInt(words[2]);
            case "tps" -> tps = Double.parseDouble(words[1]);
            case "switch" -> {
                for (int i = rest.length > 0 ? Integer.parseInt(rest[0]) : 1; i > 0; i--) callEvent(new PlayerItemHeldEvent(player));
            }
            case "hit" -> {
                var event = new EntityDamageByEntityEvent(player, players.containsKey(words[2]) ? players.get(words[2]) : new Entity() {});
                callEvent(event);
                out.println("hit " + words[2] + " cancelled: " + event.isCancelled());
            }
            case "quit" -> {
                callEvent(new PlayerQuitEvent(player));
                players.remove(words[1]);
            }
            case "tick" -> {
                for (long end = ticks + Long.parseLong(words[1]); ticks < end; ) tick(++ticks);
            }
            case "as" -> dispatchCommand(player, String.join(" ", rest));
            case "tab" -> out.println(plugin.getCommand(words[2]).tabComplete(player, words[2], Arrays.copyOfRange(words, 3, words.length)));
            default -> dispatchCommand(console, line.trim());
        }
    }

    public Player player(String name) { return players.get(name); }

    // Hands the event to each handler whose parameter type matches
    private void callEvent(Object event) {
        handlers.forEach((method, listener) -> {
            try {
                if (method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private void tick(long now) {
        for (Task task : tasks) {
            if (task.next != now) continue;
            task.run.run();
            task.next = task.period > 0 ? now + task.period : -1;
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            // The plugin argument is ignored, whereas Bukkit ties the listener to it and refuses a
            // disabled plugin.
            if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
        }
    }

    // A plug-in command runs its executor, any other is only printed
    boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command != null) return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        // Bukkit would run a known server command such as ban; here any command the plug-in does
        // not declare is only printed.
        out.println("[Server] ran: " + line);
        return true;
    }

    public BukkitTask runTask(Plugin plugin, Runnable run) { return runTaskTimer(plugin, run, 1, 0); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable run, long delay, long period) {
        Task task = new Task(run, ticks + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /**
     * All three slots hold the one value set by tps, while Paper returns separate 1, 5 and 15
     * minute averages.
     */
    public double[] getTPS() { return new double[] {tps, tps, tps}; }
    public PluginManager getPluginManager() { return this; }
    public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(players.values()); }

    // Runs at tick next, then every period ticks if period is set; next is -1 when cancelled
    public static final class Task implements BukkitTask {
        final Runnable run;
        final long period;
        long next;
        Task(Runnable run, long next, long period) { this.run = run; this.next = next; this.period = period; }
        public boolean isCancelled() { return next < 0; }
        public void cancel() { next = -1; }
    }

    private final class StandInPlayer implements Player, PlayerInventory {
        final String name;
        final Set<String> permissions;
        ItemStack chestplate, offHand = new ItemStack(Material.AIR);
        boolean gliding;
        int ping;
        StandInPlayer(String name, Set<String> permissions) { this.name = name; this.permissions = permissions; }
        public String getName() { return name; }
        public void sendMessage(String message) { out.println("[" + name + "] " + message); }
        public boolean hasPermission(String permission) { return permissions.contains(permission); }
        /**
         * Derived from the name bytes alone, unlike the name-based UUIDs an offline-mode server
         * gives players.
         */
        public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
        public boolean isOnline() { return players.containsValue(this); }
        public boolean isGliding() { return gliding; }
        public int getPing() { return ping; }
        public PlayerInventory getInventory() { return this; }
        public ItemStack getChestplate() { return chestplate; }
        public ItemStack getItemInOffHand() { return offHand; }
    }
}

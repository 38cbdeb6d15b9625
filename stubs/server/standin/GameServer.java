// Stand-in for the THKLive game server, which can't be had. Plain TCP on loopback, speaking the
// protocol that the client's thkl/net/events classes read and write: accounts, one table of six
// seats with two stand-in opponents that check or call (or raise, as a test asks), chat, purchases
// and generic messages.
// It runs on its own (main, port argument) or from tests (new GameServer(0), start, getPort, stop).
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GameServer
{
	// Table 1 as GetTableInfo (35) describes it; new accounts start with START chips.
	static final int TABLE = 1;
	static final long MIN = 200, MAX = 2000, BB = 20, START = 5000;
	static final Byte ONE = 1, ZERO = 0, NONE = -1;

	/** Pause between streets and before each hand, turn time, seat reservation and rebuy time (ms). */
	public volatile long pauseMs = 500, turnMs = 20000, reserveMs = 30000;
	/** Chips credited to the account on APPLY_PURCHASES (23). */
	public volatile long purchase = 10000;
	/** Shuffles the deck; setSeed it for repeatable hands. */
	public final Random rnd = new Random();
	/** Every request the clients sent, in order: its type, with the amount for 10, 27, 43 and 46 ("27 40"). */
	public final BlockingQueue<String> sent = new LinkedBlockingQueue<>();
	/** Raises the stand-in opponents make from the flop on, one each time one of them could check. */
	public final BlockingQueue<Long> raises = new LinkedBlockingQueue<>();

	private final int m_Port;
	private ServerSocket m_Server;
	private boolean m_Stopped;
	private final List<Conn> m_Conns = new ArrayList<>();
	private final Map<String, Account> m_Accounts = new LinkedHashMap<>();
	private int m_NextId = 1000;

	// The table and the hand being played
	private final Player[] m_Seats = new Player[6];
	private final int[] m_Board = new int[5];
	private boolean m_HandOn, m_Starting;
	private int m_Dealer = 5, m_SmallBlind, m_BigBlind, m_Pos, m_Turn = -1, m_Street;
	private long m_CurBet;

	static class Account
	{
		final String name, pw;
		final int id;
		int avatar = 45;
		long bank;

		Account(String name, String pw, int id, long bank)
		{
			this.name = name; this.pw = pw; this.id = id; this.bank = bank;
		}
	}

	static class Player
	{
		final Account a;
		final int seat;
		final boolean bot;
		Conn c;
		boolean in, inHand, folded, acted, idle, left;
		long cash, bet, total, cost;
		int last = 10;
		final int[] cards = new int[7];
		long[] best;

		Player(Account a, int seat, boolean bot)
		{
			this.a = a; this.seat = seat; this.bot = bot;
		}
	}

	static class Conn
	{
		final Socket s;
		final OutputStream out;
		Account a;

		Conn(Socket s) throws IOException
		{
			this.s = s; out = s.getOutputStream();
		}
	}

	public GameServer(int port)
	{
		m_Port = port;
		bot(1, "Ann", 2, 1500);
		bot(3, "Ben", 3, 800);
	}

	public static void main(String[] args) throws Exception
	{
		GameServer s = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		s.start();
		System.out.println("Game server stand-in on 127.0.0.1:" + s.getPort());
		Thread.currentThread().join();
	}

	public void start() throws IOException
	{
		m_Server = new ServerSocket(m_Port, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			try
			{
				for (;;)
				{
					Socket s = m_Server.accept();
					s.setTcpNoDelay(true);
					Conn c = new Conn(s);
					synchronized (this) { m_Conns.add(c); }
					daemon(() -> serve(c));
				}
			}
			catch (IOException e)
			{
				// closed by stop()
			}
		});
	}

	public int getPort()
	{
		return m_Server.getLocalPort();
	}

	public synchronized void stop()
	{
		m_Stopped = true;
		try { m_Server.close(); } catch (IOException e) { }
		closeClients(false);
	}

	// Test hooks ***********************************************************

	public synchronized void addAccount(String name, String password, long bankroll)
	{
		m_Accounts.put(name, new Account(name, password, m_NextId++, bankroll));
	}

	/** Sends BROADCAST (33) from alias to every connected client. */
	public synchronized void broadcast(String alias, String message)
	{
		for (Conn c : m_Conns) send(c, msg(33, ONE, alias, message));
	}

	/** Sends GENERIC_MESSAGE (47) to every connected client. */
	public synchronized void pushMessage(String title, String xml)
	{
		for (Conn c : m_Conns) send(c, msg(47, title, xml));
	}

	/** Closes every client connection: reset (RST) when asked, else a plain close (FIN). */
	public synchronized void closeClients(boolean reset)
	{
		for (Conn c : new ArrayList<>(m_Conns))
		{
			try
			{
				if (reset) c.s.setSoLinger(true, 0); else c.s.shutdownOutput();
				c.s.close();
			}
			catch (IOException e) { }
		}
	}

	/** Offers every bought-in player a rebuy (43), as after a hand that left them short. */
	public synchronized void offerRebuy()
	{
		for (Player p : m_Seats) if (p != null && !p.bot && p.in) send(p.c, rebuyOffer());
	}

	/** Seats a stand-in opponent, as a player joining the table: everyone there is told (11). */
	public synchronized void addOpponent(int seat, String name, int avatar, long stack)
	{
		bot(seat, name, avatar, stack);
		seatsChanged();
		maybeStart();
	}

	/** Every stand-in opponent leaves the table (21 with action 20), as players do. */
	public synchronized void removeOpponents()
	{
		for (Player p : m_Seats) if (p != null && p.bot) leave(p);
	}

	// Requests *************************************************************

	private void serve(Conn c)
	{
		try (Socket s = c.s)
		{
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			for (;;)
			{
				// No framing: each request is its type byte and that type's fields.
				int t = in.readByte();
				String u = null, pw = null;
				long n = 0;
				switch (t)
				{
					case 7: u = in.readUTF(); pw = in.readUTF(); in.readUTF(); in.skipNBytes(20); in.readUTF(); break;
					case 9: u = in.readUTF(); pw = in.readUTF(); in.skipNBytes(24); in.readUTF(); break;
					case 53: u = in.readUTF(); n = in.readInt(); in.skipNBytes(20); in.readUTF(); break;
					case 10: in.readInt(); n = in.readLong(); break;
					case 27: case 43: n = in.readLong(); break;
					case 46: n = in.readInt(); break;
					case 32: case 54: u = in.readUTF(); break;
					case 40: in.readBoolean(); break;
				}
				sent.add(t == 10 || t == 27 || t == 43 || t == 46 ? t + " " + n : "" + t);
				synchronized (this) { handle(c, t, u, pw, n); }
			}
		}
		catch (IOException e)
		{
			// end of stream or reset: the client went away
		}
		finally
		{
			synchronized (this) { gone(c); }
		}
	}

	private void handle(Conn c, int t, String u, String pw, long n)
	{
		Account a = c.a;
		Player p = seatOf(a);
		boolean ok;
		switch (t)
		{
			case 7:
				// The new account is logged in on this connection; the client sends no login after it.
				if (m_Accounts.containsKey(u))
				{
					send(c, msg(7, ZERO, 5, 0));
					break;
				}
				addAccount(u, pw, START);
				c.a = m_Accounts.get(u);
				send(c, msg(7, ONE, 0, c.a.id));
				break;
			case 9:
				// Error codes as NetClientConstants names them: 3 invalid username, 4 name/password.
				a = m_Accounts.get(u);
				int err = a == null ? 3 : a.pw.equals(pw) ? 0 : 4;
				if (err == 0) c.a = a;
				send(c, msg(9, err == 0 ? ONE : ZERO, err, err == 0 ? a.id : 0));
				break;
			case 53:
				// The session resumes by player id, the seat with it.
				c.a = a = null;
				for (Account x : m_Accounts.values()) if (x.id == n) c.a = a = x;
				p = seatOf(a);
				if (p != null) p.c = c;
				send(c, msg(53, a == null ? ZERO : ONE));
				maybeStart();
				break;
			case 34:
				send(c, a == null ? msg(34, ZERO) : msg(34, ONE, a.id, a.name, a.avatar, a.bank,
					p == null ? 0L : p.cash, (byte) (p == null ? -1 : p.seat), (byte) (p == null ? 10 : p.last), 0));
				break;
			case 46:
				ok = a != null && n >= 1 && n <= 45;
				if (ok) a.avatar = (int) n;
				send(c, msg(46, ok ? ONE : NONE));
				break;
			case 54:
				send(c, msg(54, ONE, u, stats()));
				break;
			case 23:
				if (a != null) a.bank += purchase;
				send(c, msg(23, a == null ? ZERO : ONE, a == null ? 0L : purchase));
				break;
			case 40:
				// A seat, then the table info (35) the client never asks for, then who sits there (11).
				if (a == null) break;
				if (p == null)
				{
					int s = 0;
					while (s < 6 && m_Seats[s] != null) s++;
					if (s == 6) break;
					m_Seats[s] = p = new Player(a, s, false);
				}
				p.c = c;
				p.idle = false;
				// A bought-in player rejoins: no reservation, so the client quick-plays with 0.
				send(c, msg(40, (byte) p.seat, p.in ? ONE : ZERO, p.in ? 0L : reserveMs, now()));
				send(c, msg(35, TABLE, true, true, (byte) 6, MIN, MAX, BB, 0L, 0f));
				seatsChanged();
				break;
			case 10:
				if (p == null) break;
				if (!p.in && n >= MIN && n <= Math.min(MAX, a.bank))
				{
					a.bank -= n;
					p.cash = n;
					p.in = true;
				}
				send(c, msg(10, p.in ? ONE : ZERO, (byte) p.seat));
				if (!p.in) break;
				seatsChanged();
				if (m_HandOn && p.inHand) sync(p);
				maybeStart();
				break;
			case 43:
				if (p == null) break;
				ok = n >= MIN && n <= Math.min(MAX, a.bank);
				if (ok)
				{
					a.bank -= n;
					p.cash += n;
				}
				send(c, msg(44, ok ? ONE : ZERO, (byte) p.seat, p.cash));
				maybeStart();
				break;
			case 18: case 19: case 26: case 27:
				if (p != null && m_Turn == p.seat)
				{
					m_Turn = -1;
					act(p, t, n);
					advance();
				}
				break;
			case 20:
				send(c, msg(20, ONE));
				if (p != null) leave(p);
				break;
			case 32:
				byte[] m = msg(33, ONE, a == null ? "" : a.name, u);
				if (p != null) table(m); else send(c, m);
				break;
			case 41:
				if (p != null) p.idle = false;
				send(c, msg(41, ONE));
				break;
			case 42:
				// The client then folds or checks by itself; later turns are played for it here.
				if (p != null) p.idle = true;
				send(c, msg(42));
				break;
			case 24:
				// Who sits there (11) first, so that a client that missed messages has the cash right.
				if (p != null)
				{
					if (!m_HandOn) p.idle = false;
					send(c, players());
				}
				if (p != null && m_HandOn && p.inHand) sync(p); else send(c, msg(24, ZERO));
				break;
		}
	}

	private void gone(Conn c)
	{
		m_Conns.remove(c);
		for (Player p : m_Seats)
		{
			if (p == null || p.c != c) continue;
			p.c = null;
			// A reserved seat is given up; a bought-in player stays and is played for until back.
			if (!p.in) leave(p);
			else if (m_Turn == p.seat)
			{
				m_Turn = -1;
				act(p, 19, 0);
				advance();
			}
		}
	}

	private void leave(Player p)
	{
		p.a.bank += p.cash;
		p.cash = 0;
		p.c = null;
		p.left = p.folded = true;
		table(msg(21, (byte) p.seat, (byte) 20, 0L, 0L));
		if (!m_HandOn || !p.inHand) m_Seats[p.seat] = null;
		else if (m_Turn >= 0)
		{
			// Whoever was to act is asked again, unless the hand is decided now.
			m_Pos = (m_Turn + 5) % 6;
			m_Turn = -1;
			advance();
		}
	}

	// The hand *************************************************************

	private void maybeStart()
	{
		if (!m_HandOn && !m_Starting && ready())
		{
			m_Starting = true;
			later(this::startHand);
		}
	}

	// Hands run while every seated player is bought in with a big blind or more and one of them is here.
	private boolean ready()
	{
		int n = 0;
		boolean here = false;
		for (Player p : m_Seats)
		{
			if (p == null) continue;
			n++;
			if (!p.bot && (!p.in || p.cash < BB)) return false;
			here |= p.c != null;
		}
		return n > 1 && here;
	}

	private void startHand()
	{
		m_Starting = false;
		if (m_HandOn || !ready()) return;
		// The client finds the blinds itself: the next seats after the dealer (InGameTable.createNewHandSession).
		m_Dealer = nextSeat(m_Dealer);
		m_SmallBlind = nextSeat(m_Dealer);
		m_BigBlind = nextSeat(m_SmallBlind);
		List<Integer> deck = new ArrayList<>();
		for (int i = 0; i < 52; i++) deck.add(i);
		Collections.shuffle(deck, rnd);
		for (int i = 0; i < 5; i++) m_Board[i] = deck.remove(0);
		for (Player p : m_Seats)
		{
			if (p == null) continue;
			p.inHand = true;
			p.folded = p.acted = false;
			p.bet = p.total = p.cost = 0;
			p.last = 19;
			p.cards[0] = deck.remove(0);
			p.cards[1] = deck.remove(0);
			System.arraycopy(m_Board, 0, p.cards, 2, 5);
		}
		m_HandOn = true;
		m_Street = 0;
		hand(msg(22, (byte) m_Dealer));
		put(m_Seats[m_SmallBlind], BB / 2);
		put(m_Seats[m_BigBlind], BB);
		m_CurBet = BB;
		m_Pos = m_BigBlind;
		for (Player p : m_Seats) if (p != null) send(p.c, msg(12, (byte) p.cards[0], (byte) p.cards[1]));
		advance();
	}

	private int nextSeat(int s)
	{
		do s = (s + 1) % 6; while (m_Seats[s] == null);
		return s;
	}

	// Moves the hand on until a player here must act or the hand is over.
	private void advance()
	{
		while (m_HandOn)
		{
			int live = 0;
			for (Player p : m_Seats) if (live(p)) live++;
			if (live < 2)
			{
				finish();
				return;
			}
			Player n = next();
			if (n == null)
			{
				if (m_Street == 3) finish(); else later(this::street);
				return;
			}
			m_Pos = m_Turn = n.seat;
			hand(actionOn(n));
			if (!n.bot && n.c != null && !n.idle) return;
			m_Turn = -1;
			// Stand-ins check or call, or raise as queued; an idle or absent player checks or folds.
			Long raise = n.bot && m_Street > 0 && m_CurBet == n.bet ? raises.poll() : null;
			act(n, raise != null ? 27 : m_CurBet == n.bet ? 19 : n.bot ? 26 : 18, raise != null ? raise : 0);
		}
	}

	private Player next()
	{
		int can = 0;
		Player one = null;
		for (Player p : m_Seats) if (live(p) && p.cash > 0) { can++; one = p; }
		if (can == 0 || can == 1 && one.bet >= m_CurBet) return null;
		for (int i = 1; i <= 6; i++)
		{
			Player p = m_Seats[(m_Pos + i) % 6];
			if (live(p) && p.cash > 0 && (!p.acted || p.bet < m_CurBet)) return p;
		}
		return null;
	}

	private static boolean live(Player p)
	{
		return p != null && p.inHand && !p.folded;
	}

	// The cost in 21 is what the client adds to the pot: the call, or for 27 the raise on top of the call.
	private void act(Player p, int t, long n)
	{
		long call = m_CurBet - p.bet, cost = 0;
		if (t == 27 && p.cash <= call) t = 26;
		if (t == 26 && call == 0) t = 19;
		if (t == 19 && call > 0) t = 18;
		if (t == 18) p.folded = true;
		if (t == 26) put(p, cost = Math.min(call, p.cash));
		if (t == 27)
		{
			cost = Math.min(Math.max(n, BB), p.cash - call);
			put(p, call + cost);
			m_CurBet = p.bet;
			for (Player o : m_Seats) if (o != null) o.acted = false;
		}
		p.acted = true;
		p.last = t;
		p.cost = cost;
		hand(msg(21, (byte) p.seat, (byte) t, p.cash, cost));
	}

	private static void put(Player p, long x)
	{
		p.cash -= x;
		p.bet += x;
		p.total += x;
	}

	private void street()
	{
		m_Street++;
		m_CurBet = 0;
		m_Pos = m_Dealer;
		for (Player p : m_Seats) if (p != null) { p.bet = 0; p.acted = false; }
		hand(m_Street == 1 ? msg(13, (byte) m_Board[0], (byte) m_Board[1], (byte) m_Board[2])
			: msg(12 + m_Street, (byte) m_Board[m_Street + 1]));
		advance();
	}

	private void finish()
	{
		m_HandOn = false;
		m_Turn = -1;
		List<Player> in = new ArrayList<>(), live = new ArrayList<>();
		for (Player p : m_Seats) if (p != null && p.inHand) { in.add(p); if (!p.folded) live.add(p); }
		// The uncalled part of the highest bet goes back, as InGameModel.updateForOverBids does.
		Player hi = null;
		long top = 0, second = 0;
		for (Player p : in)
		{
			if (p.total > top) { second = top; top = p.total; hi = p; }
			else if (p.total > second) second = p.total;
		}
		if (hi != null) { hi.cash += top - second; hi.total = second; }
		for (Player p : live) p.best = best(p.cards);
		if (live.size() > 1)
		{
			// The whole board was dealt already, so the showdown carries no common cards.
			List<Object> f = new ArrayList<>(List.of(ZERO, (byte) live.size()));
			for (Player p : live) Collections.addAll(f, (byte) p.seat, (byte) p.cards[0], (byte) p.cards[1]);
			Collections.addAll(f, pauseMs, now());
			hand(msg(25, f.toArray()));
		}
		// One pot per all-in level of the players still in; the client gives each winner the listed amount.
		TreeSet<Long> levels = new TreeSet<>();
		for (Player p : live) levels.add(p.total);
		List<Object> f = new ArrayList<>(), info = new ArrayList<>();
		long prev = 0;
		for (long level : levels)
		{
			long amount = 0, top5 = -1;
			for (Player p : in) amount += (level == levels.last() ? p.total : Math.min(p.total, level)) - Math.min(p.total, prev);
			prev = level;
			List<Player> won = new ArrayList<>();
			for (Player p : live)
			{
				if (p.total < level) continue;
				if (p.best[0] > top5) { top5 = p.best[0]; won.clear(); }
				if (p.best[0] == top5) won.add(p);
			}
			pot(f, info, won, amount / won.size());
			// The odd chips of a split go to the first winner, listed as a pot of their own.
			if (amount % won.size() > 0) pot(f, info, won.subList(0, 1), amount % won.size());
		}
		f.add(0, (byte) (info.size() / 6));
		f.addAll(info);
		Collections.addAll(f, pauseMs, now());
		hand(msg(16, f.toArray()));
		hand(msg(49, pauseMs, now()));
		boolean changed = false;
		for (Player p : m_Seats)
		{
			if (p == null) continue;
			p.inHand = false;
			if (p.left) m_Seats[p.seat] = null;
			else if (p.bot && p.cash < BB) { p.cash = p.a.bank; changed = true; }
			else if (!p.bot && p.cash < BB && p.c == null) { leave(p); changed = true; }
			// A player seated since, and not bought in yet, is offered no rebuy.
			else if (!p.bot && p.in && p.cash < BB) send(p.c, rebuyOffer());
		}
		if (changed) seatsChanged();
		maybeStart();
	}

	// One pot of DeclareWinner (16): its winners and the amount each gets, and the first winner's hand.
	private static void pot(List<Object> f, List<Object> info, List<Player> won, long share)
	{
		Collections.addAll(f, (byte) won.size(), share);
		for (Player p : won) { p.cash += share; f.add((byte) p.seat); }
		long[] b = won.get(0).best;
		info.add((byte) (b[0] / 1000000));
		for (int i = 1; i < 6; i++) info.add((byte) b[i]);
	}

	// Messages *************************************************************

	private byte[] actionOn(Player n)
	{
		return msg(17, (byte) n.seat, m_CurBet - n.bet, turnMs, now(), turnMs);
	}

	private byte[] rebuyOffer()
	{
		return msg(43, MIN, MAX, reserveMs, now());
	}

	private byte[] players()
	{
		List<Object> f = new ArrayList<>();
		for (Player p : m_Seats)
		{
			if (p != null && !p.left)
				Collections.addAll(f, p.a.name, p.a.avatar, p.a.bank, p.cash, (byte) p.seat, (byte) (p.in ? p.last : 40));
		}
		f.add(0, f.size() / 6);
		f.add(0, TABLE);
		return msg(11, f.toArray());
	}

	// A new player list (11) made outside a hand gives the client new player objects, which are not idle.
	private void seatsChanged()
	{
		byte[] m = players();
		for (Player p : m_Seats)
		{
			if (p == null || p.c == null) continue;
			if (!m_HandOn) p.idle = false;
			send(p.c, m);
		}
	}

	// The hand so far (24) for a player back at the table, and the turn again if it is theirs.
	private void sync(Player p)
	{
		int common = m_Street == 0 ? 0 : m_Street + 2, count = 0;
		for (Player o : m_Seats) if (o != null && !o.left) count++;
		List<Object> f = new ArrayList<>(List.of(ONE, (byte) common));
		for (int i = 0; i < common; i++) f.add((byte) m_Board[i]);
		Collections.addAll(f, (byte) (m_Turn < 0 ? m_Dealer : m_Turn), (byte) m_Dealer, (byte) m_SmallBlind,
			(byte) m_BigBlind, m_CurBet, (byte) count);
		for (Player o : m_Seats)
		{
			if (o == null || o.left) continue;
			Collections.addAll(f, (byte) o.seat, (byte) (o == p ? o.cards[0] : -1), (byte) (o == p ? o.cards[1] : -1), NONE,
				(byte) (!o.inHand ? 10 : o.folded ? 18 : o.last), (byte) (o.bet > 0 ? 1 : 0),
				o.cash, m_CurBet - o.bet, 0L, o.total, o.cost, 0L);
		}
		Collections.addAll(f, turnMs, turnMs);
		send(p.c, msg(24, f.toArray()));
		if (m_Turn == p.seat) send(p.c, actionOn(p));
	}

	// Players by bankroll, as ProfileModel reads them.
	private String stats()
	{
		List<Account> all = new ArrayList<>(m_Accounts.values());
		all.sort((x, y) -> Long.compare(y.bank, x.bank));
		StringBuilder j = new StringBuilder("[");
		for (Account x : all)
		{
			j.append(j.length() > 1 ? "," : "").append("{\"alias\":\"")
				.append(x.name.replace("\\", "\\\\").replace("\"", "\\\"")).append("\",\"criteriaValue\":").append(x.bank).append('}');
		}
		return j.append(']').toString();
	}

	private void hand(byte[] m)
	{
		for (Player p : m_Seats) if (p != null && p.inHand) send(p.c, m);
	}

	private void table(byte[] m)
	{
		for (Player p : m_Seats) if (p != null) send(p.c, m);
	}

	// A whole message: type, fields (Byte, Integer, Long, Boolean, Float or UTF String), sequence byte.
	private static byte[] msg(int type, Object... fields)
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		try
		{
			d.writeByte(type);
			for (Object o : fields)
			{
				if (o instanceof Byte x) d.writeByte(x);
				else if (o instanceof Integer x) d.writeInt(x);
				else if (o instanceof Long x) d.writeLong(x);
				else if (o instanceof Boolean x) d.writeBoolean(x);
				else if (o instanceof Float x) d.writeFloat(x);
				else d.writeUTF((String) o);
			}
			d.writeByte(0);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		return b.toByteArray();
	}

	private static void send(Conn c, byte[] m)
	{
		if (c == null) return;
		try
		{
			synchronized (c) { c.out.write(m); c.out.flush(); }
		}
		catch (IOException e)
		{
			// the reader sees the connection end
		}
	}

	// Helpers **************************************************************

	private Player seatOf(Account a)
	{
		for (Player p : m_Seats) if (p != null && a != null && p.a == a && !p.left) return p;
		return null;
	}

	private void bot(int seat, String name, int avatar, long stack)
	{
		Player p = new Player(new Account(name, "", 0, stack), seat, true);
		p.a.avatar = avatar;
		p.cash = stack;
		p.in = true;
		m_Seats[seat] = p;
	}

	private void later(Runnable r)
	{
		daemon(() -> {
			try { Thread.sleep(pauseMs); } catch (InterruptedException e) { return; }
			synchronized (this) { if (!m_Stopped) r.run(); }
		});
	}

	private static void daemon(Runnable r)
	{
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	private static long now()
	{
		return System.currentTimeMillis();
	}

	// Best five of seven cards: {score, five cards}; score / 1000000 is the client's hand rank,
	// 1 high card .. 10 royal flush (GameUtility.handNameToString). Card = suit * 13 + value.
	static long[] best(int[] c)
	{
		long[] b = {-1};
		for (int i = 0; i < 7; i++)
		{
			for (int j = i + 1; j < 7; j++)
			{
				int[] h = new int[5];
				int k = 0;
				for (int x = 0; x < 7; x++) if (x != i && x != j) h[k++] = c[x];
				long s = score(h);
				if (s > b[0]) b = new long[] {s, h[0], h[1], h[2], h[3], h[4]};
			}
		}
		return b;
	}

	static long score(int[] h)
	{
		int[] n = new int[13];
		int distinct = 0, most = 0, hi = 0, lo = 12;
		boolean flush = true;
		for (int c : h)
		{
			int v = c % 13;
			if (n[v]++ == 0) distinct++;
			most = Math.max(most, n[v]);
			hi = Math.max(hi, v);
			lo = Math.min(lo, v);
			flush &= c / 13 == h[0] / 13;
		}
		// Tie-break: values by count, then by value, highest first.
		long t = 0;
		for (int k = 4; k > 0; k--) for (int v = 12; v >= 0; v--) if (n[v] == k) t = t * 13 + v;
		boolean wheel = distinct == 5 && hi == 12 && n[0] + n[1] + n[2] + n[3] == 4;
		boolean straight = distinct == 5 && (hi - lo == 4 || wheel);
		if (wheel) t = 3;
		int rank = straight && flush ? (hi == 12 && !wheel ? 10 : 9) : most == 4 ? 8 : most == 3 && distinct == 2 ? 7
			: flush ? 6 : straight ? 5 : most == 3 ? 4 : most == 2 && distinct == 3 ? 3 : most == 2 ? 2 : 1;
		return rank * 1000000L + t;
	}
}

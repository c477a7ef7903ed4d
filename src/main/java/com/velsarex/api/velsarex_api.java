/*
 * Controls an e-paper display and a pen-drawing service through plain-text commands. The display
 * methods write one command to a file under /proc/epdc_fb, and the drawing methods send one UDP
 * datagram to port 9076 on the loopback address. All datagrams go out through the single socket
 * and address that the constructor sets up. Each send runs on a new thread, so the caller never
 * blocks on network I/O. Because these threads are independent, commands issued in quick
 * succession may arrive in any order.
 */
package com.velsarex.api;

import android.content.Context;
import android.provider.Settings;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class velsarex_api
{
    /**
     * Used only by full_upate to read a system setting.
     */
    private Context context;
    // Drawing commands are sent as UDP datagrams to a local service on port 9076
    private DatagramSocket socket;
    /**
     * Loopback destination shared by every datagram the class sends.
     */
    private InetAddress address;

    public velsarex_api(Context context)
    {
        this.context = context;
        try {
            // Port 0 lets the system pick any free local port, since only sending is done.
            socket = new DatagramSocket(0);
            address = InetAddress.getByName("127.0.0.1");
        }catch (IOException e)
        {
            // The failure is only printed, so socket and address stay null afterwards.
            e.printStackTrace();
        }
    }

    /**
     * Reads full_brush_mode from Settings.System, defaulting to 2 when the setting is absent, and
     * writes "full <mode>"; for example, mode 3 writes "full 3".
     */
    public void full_upate()
    {
        int mode = Settings.System.getInt(context.getContentResolver(), "full_brush_mode", 2);
        String arg = "full " + mode;
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream("/proc/epdc_fb/update_full");
            fout.write(arg.getBytes());
            // The finally block closes the stream again, which has no effect on an already closed
            // FileOutputStream but covers the case where write threw first.
            fout.close();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (fout != null) try { fout.close(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    /**
     * Failures are printed rather than thrown, so a caller cannot tell whether the command reached
     * the file.
     */
    public void fast_vsync(boolean on_off)
    {
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream("/proc/epdc_fb/fast_vsync");
            // On writes "velsarex 1" with a space, and off writes "velsarex\t0" with a tab. The
            // bytes reach the file exactly as written.
            if (on_off)
                fout.write("velsarex 1".getBytes());
            else
                fout.write("velsarex\t0".getBytes());

            fout.close();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (fout != null) try { fout.close(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    /**
     * Sends "velsarex 0", the stop counterpart to the "velsarex 1" and "velsarex 2" commands of
     * start_linux_draw and restart_linux_draw.
     */
    public void stop_linux_draw()
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String s = "velsarex 0";
                    byte[] senddata = s.getBytes();
                    // The length is the byte count of the encoded text; these commands are all
                    // ASCII digits, letters and spaces, so it equals the string length.
                    DatagramPacket packet = new DatagramPacket(senddata, senddata.length, address, 9076);
                    socket.send(packet);
                }catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Uses the same on/off byte strings as fast_vsync, including the tab in the off case, but
     * writes them to high_quality.
     */
    public void high_quality(boolean on_off)
    {
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream("/proc/epdc_fb/high_quality");
            if (on_off)
                fout.write("velsarex 1".getBytes());
            else
                fout.write("velsarex\t0".getBytes());

            fout.close();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (fout != null) try { fout.close(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    /**
     * Sends "xinread 1" followed by the four bounds, with no width field, unlike start_linux_draw.
     */
    public void start_linux_draw_v1(final int top, final int bottom, final int left, final int right)
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String s = "xinread 1 " + top + " " + bottom + " " + left + " " + right;
                    byte[] senddata = s.getBytes();
                    DatagramPacket packet = new DatagramPacket(senddata, senddata.length, address, 9076);
                    socket.send(packet);
                }catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Same bounds layout as start_linux_draw_v1, but with mode digit 2.
     */
    public void start_linux_draw_v2(final int top, final int bottom, final int left, final int right)
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String s = "xinread 2 " + top + " " + bottom + " " + left + " " + right;
                    byte[] senddata = s.getBytes();
                    DatagramPacket packet = new DatagramPacket(senddata, senddata.length, address, 9076);
                    socket.send(packet);
                }catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * The array must hold at least 16 entries, and only indices 0 to 15 are sent. A shorter array
     * throws ArrayIndexOutOfBoundsException inside the worker thread, which the IOException
     * handler does not catch.
     */
    public void linux_draw_pressure_table(final int[] pressure_table)
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The array is read when the thread runs, not when the method is called, so
                    // later changes by the caller can show up in the packet. For example, entries
                    // 0 through 15 holding 0..15 give "xinread 3 0 1 2 ... 15".
                    String s = "xinread 3 " +
                            pressure_table[0] + " " +
                            pressure_table[1] + " " +
                            pressure_table[2] + " " +
                            pressure_table[3] + " " +
                            pressure_table[4] + " " +
                            pressure_table[5] + " " +
                            pressure_table[6] + " " +
                            pressure_table[7] + " " +
                            pressure_table[8] + " " +
                            pressure_table[9] + " " +
                            pressure_table[10] + " " +
                            pressure_table[11] + " " +
                            pressure_table[12] + " " +
                            pressure_table[13] + " " +
                            pressure_table[14] + " " +
                            pressure_table[15];

                    byte[] senddata = s.getBytes();
                    DatagramPacket packet = new DatagramPacket(senddata, senddata.length, address, 9076);
                    socket.send(packet);
                }catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Mode 1 of the "velsarex" command, carrying the four bounds and a width in that order.
     */
    public void start_linux_draw(final int top, final int bottom, final int left, final int right, final int width)
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // E.g. top 0, bottom 800, left 0, right 600 and width 3 give "velsarex 1 0 800
                    // 0 600 3".
                    String s = "velsarex 1 " + top + " " + bottom + " " + left + " " + right + " " + width;
                    byte[] senddata = s.getBytes();
                    DatagramPacket packet = new DatagramPacket(senddata, senddata.length, address, 9076);
                    socket.send(packet);
                }catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Same field order as start_linux_draw, but with mode 2.
     */
    public void restart_linux_draw(final int top, final int bottom, final int left, final int right, final int width)
    {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String s = "velsarex 2 " + top + " " + bottom + " " + left + " " + right + " " + width;
                    byte[] senddata = s.getBytes();
                    DatagramPacket packet = new DatagramPacket(senddata, senddata.length, address, 9076);
                    socket.send(packet);
                }catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }


}

/*
 * Reads a tmx XML file into MapData in one pass. It reads the root height first, then walks only
 * the groups named Pockets, Numbered Balls, Master Ball and Aim, turning each object into a marker
 * whose y is flipped against that height. Pockets and numbered balls are collected in lists and
 * copied into arrays, so those arrays are never null. The master ball and aim stay null when
 * absent. Coordinates are left unscaled.
 */
package com.lorralix.solarball.level;

import com.badlogic.gdx.utils.aj;
import com.lorralix.solarball.scene.GameException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

// Parses a tmx map file into MapData.
public final class MapParser
{
    /**
     * A non-numeric height, x, y or Number value throws NumberFormatException, which passes
     * through unwrapped because only IOException is caught.
     */
    public static final MapData parse(com.badlogic.gdx.c.a_2 handle) {

        try {

            // The land map.
            MapData map = new MapData();

            // The lists to build the pockets in.
            ArrayList<MapData.Pocket> pockets = new ArrayList<MapData.Pocket>();

            // The lists to build the numbered balls in.
            ArrayList<MapData.NumberedBall> numbered = new ArrayList<MapData.NumberedBall>();

            // The xml reader.
            aj xml = new aj();

            // The root xml element.
            aj.a_2 root = xml.a(handle);

            // The height of the map.
            int height = Integer.parseInt(root.a("height"));

            // Parses every object group.
            for (aj.a_2 object : root.b("objectgroup")) {

                // Gets the name of the group.
                String type = object.a("name");

                // Determines if the group is pockets.
                boolean isPockets = "Pockets".equals(type);

                // Determines if the group is numbered balls.
                boolean isNumbers = "Numbered Balls".equals(type);

                // Determines if the group is the master ball.
                boolean isMaster = "Master Ball".equals(type);

                // Determines if the group is the aim.
                boolean isAim = "Aim".equals(type);

                // Skips any other object group.
                if (!isPockets && !isNumbers && !isMaster && !isAim) continue;

                // Parses every object in one of the groups.
                for (aj.a_2 shape : object.b("object")) {

                    // Gets the X.
                    int x = Integer.parseInt(shape.a("x"));

                    // Gets the Y, flipped by the map height.
                    int y = height - Integer.parseInt(shape.a("y"));

                    // Parses the pockets group.
                    if (isPockets) {

                        // Gets the object's value.
                        boolean mobile = Boolean.parseBoolean(getProperty(shape, "Mobile"));

                        // The final pocket to add to the final  list.
                        MapData.Pocket pocket = new MapData.Pocket();
                        // Example: with a map height of 20 and an object y of 5, the pocket is
                        // stored with y 15.
                        pocket.x = x;
                        pocket.y = y;
                        // Boolean.parseBoolean returns true only for true, ignoring case, so any
                        // other value gives false. A missing Mobile property throws from
                        // getProperty.
                        pocket.mobile = mobile;
                        pockets.add(pocket);

                        // Parses the numbered balls group.
                    }
                    else if (isNumbers) {

                        // Gets the object's value.
                        int number = Integer.parseInt(getProperty(shape, "Number"));

                        // The final numbered ball to add to the final list.
                        MapData.NumberedBall ball = new MapData.NumberedBall();
                        ball.x = x;
                        ball.y = y;
                        // The Number property is required, and no check is made for duplicate or
                        // out-of-range numbers.
                        ball.number = number;
                        numbered.add(ball);

                        // Parses the master ball group.
                    }
                    else if (isMaster) {

                        // The final master ball to set of the map.
                        MapData.MasterBall ball = new MapData.MasterBall();
                        ball.x = x;
                        ball.y = y;
                        // Each object in the Master Ball group replaces the previous one, so only
                        // the last one is kept.
                        map.masterBall = ball;

                        // Parses the aim group.
                    }
                    else {

                        // The aim marker of the map.
                        MapData.Aim aim = new MapData.Aim();
                        aim.x = x;
                        aim.y = y;
                        // The last object in the Aim group is kept in the same way, and a map with
                        // no Aim group leaves aim null.
                        map.aim = aim;

                    }

                }
            }

            // An empty or missing group produces an empty array rather than null.
            map.pockets = pockets.toArray(new MapData.Pocket[pockets.size()]);

            map.numberedBalls = numbered.toArray(new MapData.NumberedBall[numbered.size()]);

            return map;

        }
        catch (IOException e) {

            // Wraps the exception within the game exception.
            throw new GameException(e);

        }
    }

    // Returns the value of the named property of an element, or throws if it has none.
    private static String getProperty(aj.a_2 element, String name) {

        com.badlogic.gdx.utils.a_2 properties = element.b("properties");

        if (properties.b > 0) {
            // The first property whose name matches is returned, and later duplicates are never
            // reached.
            for (aj.a_2 property : ((aj.a_2) properties.c()).b("property")) {
                if (name.equals(property.a("name"))) {
                    return property.a("value");
                }
            }
        }

        // Reached only when no property matches, so callers never receive null for a missing
        // property. Locale.ROOT keeps the message format independent of the device locale.
        throw new GameException(String.format(Locale.ROOT,
                "XML Element does not have property with name %1$s", name));
    }
}

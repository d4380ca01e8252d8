/*
 * Holds a fixed bank of German multiple-choice grammar exercises grouped into eight chapters, each
 * chapter paired with a topic title. The constructor builds one array of encoded exercise strings
 * per chapter and stores it in exercisesByChapter under keys 1 to 8. Key k belongs with
 * topicTitles[k - 1], so a caller that walks the titles by index must add one to find the
 * chapter's exercises. Each exercise packs its question, its answer options and the number of the
 * marked option into one string that callers must split apart.
 */
package com.priralin.prufungB1_B2;

import java.util.HashMap;
import java.util.Map;

/**
 * Every instance builds its own copy of the map in its constructor, and both fields are public and
 * mutable, so changes a caller makes to the map or the arrays stay within that instance.
 */
public class GermanExerciseData {

    // Each exercise: question, SEPARATOR, options joined by "##", SEPARATOR, number of the correct option (1-based)
    private static final String SEPARATOR = "#####";

    /**
     * Maps a chapter number to that chapter's encoded exercises, with keys running from 1 to 8. A
     * get for any other key, such as 0 or 9, returns null because nothing is stored there. Each
     * array holds ten strings, and each string decodes into three options. To decode an entry,
     * split it on the five-hash SEPARATOR first, giving question, options and answer. Then split
     * the middle part on "##". Splitting on "##" first would also cut inside each "#####" and
     * scramble the parts.
     */
    public Map<Integer, String[]> exercisesByChapter = new HashMap<Integer, String[]>();

    // topic titles, in chapter order
    public String[] topicTitles = {"1) Nebensätze", "2) Nebensätze mit um, Infinitiv, damit ",
            "3) Konjuktiv II", "4) Genitiv", "5) Adjektivendungen", "6) Futur", "7) Passiv",
            "8) Präpositionen"};

    /**
     * Fills exercisesByChapter with one put per chapter, in chapter order. Each array is filled
     * completely before it is stored, so the map never holds a partial chapter once construction
     * ends.
     */
    public GermanExerciseData() {
        // Subordinate-clause word order: each question ends in a gap "_____", and each option is a
        // clause to put there. For example, the first entry splits into "Wir haben gewonnen,
        // weil_____", the options "wir waren besser", "wir besser waren" and "waren wir besser",
        // and the answer "2". Because the answer is 1-based, it selects index 1, which is "wir
        // besser waren".
        String[] chapter1 = {
                "Wir haben gewonnen, weil_____"+SEPARATOR+"wir waren besser" + "##" +
                        "wir besser waren" + "##" + "waren wir besser" + SEPARATOR + "2",
                "Manchmal muss ich noch am Abend arbeiten_____"+SEPARATOR+"deshalb komme ich spät nach Hause" + "##" +
                        "deshalb ich spät nach Hause komme" + "##" + "deshalb ich komme spät nach Hause" + SEPARATOR + "1",
                "Oft muss ich am Abend einkaufen,_____"+SEPARATOR+"weil ich am Tag keine Zeit habe" + "##" +
                        "denn ich am Tag keine Zeit habe" + "##" + "weil habe ich am Tag keine Zeit" + SEPARATOR + "1",
                "Wissen Sie, ob _____"+SEPARATOR+"man hier parken kann" + "##" +
                        "man kann hier parken" + "##"  + "kann man hier parken" + SEPARATOR + "1",
                "Der Mann prüft, ob _____"+SEPARATOR+"alle eingestiegen sind" + "##" +
                        "alle sind eingestiegen" + "##" + "sind alle eingestiegen" + SEPARATOR + "1",
                "Herr Müller hat gefragt, ob _____"+SEPARATOR+"er morgen noch einmal kommen muss" + "##" +
                        "muss er morgen noch einmal kommen" + "##" + "er muss morgen noch einmal kommen" + SEPARATOR + "1",
                "Du rauchst schon wieder,_____"+SEPARATOR+"obwohl du es nicht darfst" + "##" +
                        "obwohl darfst du es nicht" + "##" + "obwohl nichst du es darfst" + SEPARATOR + "1",
                "Als ich nach Hause kam,_____"+SEPARATOR+"waren alle Fenster offen" + "##" +
                        "alle Fenster offen waren" + "##" + "alle Fenster waren offen" + SEPARATOR + "1",
                "Luise war im Urlaub,_____"+SEPARATOR+"während Jane für die Prüfung gelernt hat" + "##" +
                        "während hat Jane für die Prüfung gelernt" + "##" + "während Jane hat für die Prüfung gelernt" + SEPARATOR + "1",
                "Seitdem der Mixer kaputt ist,_____"+SEPARATOR+"backe ich keine Kuchen mehr" + "##" +
                        "ich backe keine Kuchen mehr" + "##" + "ich keine Kuchen mehr backe" + SEPARATOR + "1"
        };

        // Chapter 1 goes under key 1, which matches topicTitles[0], "1) Nebensätze".
        exercisesByChapter.put(1, chapter1);

        // Infinitive and purpose clauses: options are either bare or zu-infinitives or full
        // damit/um clauses. Answers here are not all "1". For example, the third and ninth entries
        // mark "3" and "2", so a consumer must read the answer field and must not assume the first
        // option.
        String[] chapter2 = {
                "Frau Müller, vergessen Sie bitte nicht, Herrn Markus _____"+SEPARATOR+"anzurufen" + "##" +
                        "damit rufen" + "##" + "anrufen" + SEPARATOR + "1",
                "Damit der Tag zum vollen Erfolg wird,_____"+SEPARATOR+"schauen Sie  bei uns vorbei" + "##" +
                        "Sie schauen bei uns vorbei" + "##" + "Sie bei und vorbei schauen" + SEPARATOR + "1",
                "Ich möchte Ihnen Frau Müller_____"+SEPARATOR+"zu vorstellen" + "##" +
                        "vorzustellen" + "##" + "vorstellen" + SEPARATOR + "3",
                "Ich schreibe dir einen Zettel,_____"+SEPARATOR+"um alle Produkte kaufen" + "##" +
                        "damit du nichts vergisst" + "##" + "ob du alles gekauft hast" + SEPARATOR + "2",
                "Er hat mir versprochen,_____"+SEPARATOR+"jeden Tag anzurufen" + "##" +
                        "jeden Tag zu rufen" + "##" + "jeden Tag anrufen" + SEPARATOR + "1",
                "Sie fahren zur Tankstelle,_____"+SEPARATOR+"um das Auto zu tanken" + "##" +
                        "das Auto tanken" + "##" + "das Auto zutanken" + SEPARATOR + "1",
                "Ich gebe dir deine Brille,_____"+SEPARATOR+"damit du besser siehst" + "##" +
                        "damit du besser zu sehen" + "##" + "damit siehst du besser" + SEPARATOR + "1",
                "Ich habe Angst,_____"+SEPARATOR+"mit dem Flugzeug zu fliegen" + "##" +
                        "um mit dem Flugzeug zu fliegen" + "##" + "mit dem Flugzeug fliegen" + SEPARATOR + "1",
                "Anna lässt mich immer_____"+SEPARATOR+"zu warten" + "##" +
                        "warten" + "##" + "um zu warten" + SEPARATOR + "2",
                "Gehst du mit mir zusammen_____"+SEPARATOR+"einkaufen" + "##" + "einzukaufen" + "##" + "zu einkaufen" + SEPARATOR + "1"
        };


        // Key 2 matches topicTitles[1], the title for um, infinitive and damit clauses.
        exercisesByChapter.put(2, chapter2);

        // Konjunktiv II entries often have two gaps. Each option then gives both fill words joined
        // by "/", in gap order. For example, "wäre/hätte" puts "wäre" into the first "_____" and
        // "hätte" into the second. Some questions join two sentences into one string, with the
        // gapped sentence last.
        String[] chapter3 = {
                "Ich _____ zufrieden, wenn ich mehr Zeit für mein Hobby _____"+SEPARATOR+"wäre/hätte" + "##" +
                        "bin/hätte" + "##" + "bin/habe" + SEPARATOR + "1",
                "Wenn deine Wohnung größer _____, _____ du eine Party organisieren"+SEPARATOR+"wäre/könntest" + "##" +
                        "ist/würdest" + "##" + "ist/wurdest" + SEPARATOR + "1",
                "Ich _____ sehr froh, wenn wir uns bald wiedersehen _____"+SEPARATOR+"wäre/könnten" + "##" +
                        "bin/könntest" + "##" + "wäre/konnten" + SEPARATOR + "1",
                "Ich _____ dir helfen, wenn ich Zeit _____"+SEPARATOR+"würde/hätte" + "##" +
                        "wurde/hätte" + "##" + "wurde/haben" + SEPARATOR + "1",
                "Wenn Jake _____, _____ ich mit dir kommen."+SEPARATOR+"geht/würde" + "##" +
                        "ginge/würde" + "##" + "ging/würde" + SEPARATOR + "2",
                "_____ Sie mir die Aufgabe nochmal erklären, bitte?"+SEPARATOR+"Würden" + "##" +
                        "Hätten" + "##" + "Haben" + SEPARATOR + "1",
                "Wenn ich Geld _____, _____ ich ein neues Auto kaufen."+SEPARATOR+"hätte/würde" + "##" +
                        "hätte/wurde" + "##" + "habe/wurde" + SEPARATOR + "1",
                "Ich habe keinen Sport gemacht, weil ich eine Verletzung hatte." +
                        "Aber wenn ich keine Verletzung _____, _____ ich Sport gemacht."+SEPARATOR+"gehabt hätte/hätte" + "##" +
                        "hätte/würde" + "##" + "gehabt hätte/würde" + SEPARATOR + "1",
                "Wenn ich du _____, _____ ich ein paar Tage frei nehmen."+SEPARATOR+"hätte/würde" + "##" +
                        "sollte/wäre" + "##" + "wäre/würde" + SEPARATOR + "3",
                "Peter bekam das Stipendium. Er ist nach Berlin gefahren. " +
                        "Aber wenn er das Stipendium nicht _____, _____ er nicht nach Berlin gefahren."+SEPARATOR+"bekommen hätte/wäre" +
                        "##" + "bekommen hatte/ware" + "##" + "bekommen hätte/hätte" + SEPARATOR + "1"
        };

        // Key 3 matches topicTitles[2].
        exercisesByChapter.put(3, chapter3);

        // Genitive: each question names the base noun phrase in parentheses after the gap, and the
        // options offer inflected forms of it. The options never contain "#", so splitting on "##"
        // yields exactly three parts per entry.
        String[] chapter4 = {
                "Wissen Sie, wie der Name _____ (das Hotel)ist?"+SEPARATOR+"des Hotels"+"##"+"des Hotel"+"##"+"das Hotels"+SEPARATOR+"1",
                "Ich brauche nur die Telefonnummer _____ (die Taxizentrale)."+SEPARATOR+"des Taxizentrales"+"##"+"der Taxizentrale"+"##"+"die Taxizentrales"+SEPARATOR+"2",
                "Die Reparatur _____ (die Straße)dauert schon einen Monat."+SEPARATOR+"der Straße"+"##"+"des Straßes"+"##"+"die Straßes"+SEPARATOR+"1",
                "Ich kann in der Wohnung _____ (meine Eltern) übernachten."+SEPARATOR+"meiner Eltern"+"##"+"meines Elterns"+"##"+"meinen Eltern"+SEPARATOR+"1",
                "Das ist die Tochter _____ (mein Bruder)."+SEPARATOR+"meines Bruders"+"##"+"meiner Bruders"+"##"+"meines Bruder"+SEPARATOR+"1",
                "Viele Menschen feiern heute den Tag _____(der Garten)."+SEPARATOR+"des Gartens"+"##"+"der Gartens"+"##"+"des Garten"+SEPARATOR+"1",
                "Das ist das Büro _____ (mein Chef)."+SEPARATOR+"meines Chefs"+"##"+"meines Chefes"+"##"+"meines Chef"+SEPARATOR+"1",
                "Wie ist der Name _____ (euer Baby)?"+SEPARATOR+"eures Babys"+"##"+"eures Babies"+"##"+"euers Baby"+SEPARATOR+"1",
                "Das ist das Buch _____ (die Nachbarin)."+SEPARATOR+"der Nachbarin"+"##"+"des Nachbarins"+"##"+"Nachbarins"+SEPARATOR+"1",
                "Ich komme mit dem Auto _____ (meine Frau)."+SEPARATOR+"meiner Frau"+"##"+"meines Fraus"+"##"+"Fraus"+SEPARATOR+"1"
        };

        // Key 4 matches topicTitles[3], "4) Genitiv".
        exercisesByChapter.put(4, chapter4);

        // Adjective endings: gaps here are marked with "__" or "_" rather than "_____", so any
        // code that finds gaps by exact underscore count has to accept shorter runs. Questions
        // with two gaps use the same "/" convention as chapter 3. For example, "en/en" fills
        // "kein__" and "frei__" in that order.
        String[] chapter5 = {
                "Sie haben ein neu__ Programm gesehn."+SEPARATOR+"es"+"##"+"s"+"##"+"er"+SEPARATOR+"1",
                "Gefällt dir den blau__Rock?"+SEPARATOR+"en"+"##"+"e"+"##"+"er"+SEPARATOR+"1",
                "Das war ein ganz nett__ Tag."+SEPARATOR+"er"+"##"+"en"+"##"+"e"+SEPARATOR+"1",
                "Ich habe meine Frau an einem romantisch__ Abend in Rome kennengelernt."+SEPARATOR+"en"+"##"+"er"+"##"+"e"+SEPARATOR+"1",
                "Von dort hat man eine wunderschön__ Aussicht auf die ganz_ Stadt."+SEPARATOR+"e/e"+"##"+"en/e"+"##"+"en/e"+SEPARATOR+"1",
                "Meine ganz__ Wohnung ist so groß wie das Büro von Chef."+SEPARATOR+"e"+"##"+"en"+"##"+"er"+SEPARATOR+"1",
                "Ich habe einen klein__ Hund."+SEPARATOR+"en"+"##"+"er"+"##"+"e"+SEPARATOR+"1",
                "Du musst auf dein__ Bruder aufpassen."+SEPARATOR+"en"+"##"+"er"+"##"+"e"+SEPARATOR+"1",
                "Im Bus gab es kein__ frei__ Platz."+SEPARATOR+"en/en"+"##"+"e/en"+"##"+"en/e"+SEPARATOR+"1",
                "Wir sind ein__ glücklich__ Familie."+SEPARATOR+"e/e"+"##"+"en/e"+"##"+"e/en"+SEPARATOR+"1"
        };

        // Key 5 matches topicTitles[4], "5) Adjektivendungen".
        exercisesByChapter.put(5, chapter5);

        // Future tense with werden: most options are conjugated forms of werden for the subject in
        // the question. The fourth entry has two gaps filled by a space-separated pair such as
        // "wird kommen", with no "/" between them.
        String[] chapter6 = {
                "Hast du den Text schon geschrieben?" +
                        "Nein, noch nicht, aber ich _____ er schnell schreiben."+SEPARATOR+"werde"+"##"+"wird"+"##"+"wirst"+SEPARATOR+"1",
                "Sarah _____ nächsten Montag ins Krankenhaus gehen."+SEPARATOR+"wird"+"##"+"wirdst"+"##"+"werd"+SEPARATOR+"1",
                "Braucht ihr noch meine Hilfe? Nein, danke, wir _____ das alleine schaffen."+SEPARATOR+"werden"+"##"+"wird"+"##"+"wirdet"+SEPARATOR+"1",
                "Er _____ _____."+SEPARATOR+"wird kommen"+"##"+"wird kommt"+"##"+"werden kommt"+SEPARATOR+"1",
                "Du _____ nicht lange warten."+SEPARATOR+"wirst"+"##"+"wirdst"+"##"+"werdst"+SEPARATOR+"1",
                "_____ ihr morgen kommen?"+SEPARATOR+"Werdet"+"##"+"Wirdet"+"##"+"Werdt"+SEPARATOR+"1",
                "Peter und Sumon _____ nach dem Abitur in die USA fliegen."+SEPARATOR+"werden"+"##"+"wurden"+"##"+"wirden"+SEPARATOR+"1",
                "In Zukunft _____ die Menschen im Wasser leben."+SEPARATOR+"werden"+"##"+"werdet"+"##"+"wirden"+SEPARATOR+"1",
                "Herr Müller _____ erst morgen wieder da sein."+SEPARATOR+"wird"+"##"+"wirdet"+"##"+"werd"+SEPARATOR+"1",
                "Morgen _____ ich dich anrufen."+SEPARATOR+"werde"+"##"+"wirde"+"##"+"werden"+SEPARATOR+"1"
        };

        // Key 6 matches topicTitles[5], "6) Futur".
        exercisesByChapter.put(6, chapter6);

        // Passive voice: the questions have no gap at all. Each question is a full question
        // sentence, and each option is a full answer sentence to choose from. The eighth entry
        // writes its "##" separators inside a single literal instead of concatenating them. It
        // still splits into three options, because only the separator text matters and not how the
        // literal is built.
        String[] chapter7 = {
                "Herr Müller, haben Sie den Text geschrieben?" + SEPARATOR + "Nein, den Text wurde gestern geschrieben." +
                        "##" + "Ja, den Text ist gestern geschrieben worden." + "##" + "Ja, den Text wird morgen geschrieben." + SEPARATOR + "2",

                "Hat Peter das Essen besorgt?" + SEPARATOR + "Nein, das Essen ist besorgt worden." + "##" + "Ja, das Essen wirde besorgt." +
                        "##" + "Nein, das Essen muss noch besorgt werden." + SEPARATOR + "3",

                "Hat Susan die Dokumentation geholt?" + SEPARATOR + "Ja, die Dokumentation wurden schon geholt." +
                        "##" + "Ja, die Dokumentation mussten geholt worden." + "##" + "Ja, die Dokumentation müssen geholt worden." + SEPARATOR + "1",

                "Haben Sie das Auto abgeholen?" + SEPARATOR + "Nein, das Auto muss abgeholt werden." +
                        "##" + "Nein, das Auto musste abgeholt worden." + "##" + "Nein, das Auto musste abgeholt werden." + SEPARATOR + "1",

                "Schrieb er ihr den Brief?" + SEPARATOR + "Ja, sie wurde den Brief geschrieben." +
                        "##" + "Ja, ihr wurde den Brief geschrieben." + "##" + "Ja, ihr werdet den Brief geschrieben." + SEPARATOR + "2",

                "Hatten seiner Eltern das Haus gebaut?" + SEPARATOR + "Ja, das Haus wurde gebaut werden." + "##" +
                        "Ja, das Hause war gebaut werden." + "##" + "Ja, das Haus war gebaut worden." +
                        SEPARATOR + "3",

                "Hast du das Zelt aufgestellt?" + SEPARATOR + "Nein, das Zelt wurde aufgestellt." + "##" +
                        "Ja, das Zelt ist aufgestellt worden." + "##" + "Ja, das Zelt muss aufgestellt werden." + SEPARATOR + "2",

                "Wann eröffnet mann die Ausstellung?" + SEPARATOR +
                        "Die Ausstellung wird am 2.2. eröffnet.##Die Ausstellung wurde am 2.2. eröffnet.##Die Ausstelling wird am 2.2 eröffnet seid." + SEPARATOR + "1",

                "Wo kann man die Fahrkarten kaufen?" + SEPARATOR + "Die Fahrkarten werden am Fahrkartenautomaten gekauft." + "##" +
                        "Die Fahrkarten wird am Fahrkatenautomaten gekauft." + "##" + "Die Fahrkarten werden am Fahrkartenautomten kaufen." + SEPARATOR + "1",

                "Sind die Einladungen schon verschickt worden?" + SEPARATOR + "Ja, ich habe sie schon verschickt." + "##" +
                        "Nein, sie mussten verschickt werden." + "##" + "Ja, ich verschicke sie morgen." + SEPARATOR + "1"
        };

        // Key 7 matches topicTitles[6], "7) Passiv".
        exercisesByChapter.put(7, chapter7);

        // Prepositions: single gaps take one preposition, and the fourth entry's two gaps ("___
        // ___") take a preposition and an article together, such as "mit dem". The array ends with
        // a trailing comma after its last element. Java accepts that in an array initializer and
        // adds no extra element, so the chapter still has ten entries.
        String[] chapter8 = {
                "Das hängt ganz _____ seiner Entscheidung ab."+SEPARATOR+"von"+"##"+"auf"+"##"+"mit"+SEPARATOR+"1",
                "Er bleibt _____ seiner Meinung."+SEPARATOR+"von"+"##"+"mit"+"##"+"bei"+SEPARATOR+"3",
                "Er dachte lange _____ das Ergebnis nach."+SEPARATOR+"unter"+"##"+"an"+"##"+"über"+SEPARATOR+"3",
                "Ich fahre lieber ___ ___ Bus."+SEPARATOR+"mit der"+"##"+"mit dem"+"##"+"mit den"+SEPARATOR+"2",
                "Frau Müller, können Sie vielleicht _____ Freitag kommen?"+SEPARATOR+"am"+"##"+"an"+"##"+"in"+SEPARATOR+"1",
                "_____ August bin ich noch im Urlaub."+SEPARATOR+"Im"+"##"+"In"+"##"+"An"+SEPARATOR+"1",
                "Peter sucht _____ Schutz."+SEPARATOR+"auf"+"##"+"zu"+"##"+"nach"+SEPARATOR+"3",
                "_____ der Nähe ist ein nettes Lokal."+SEPARATOR+"In"+"##"+"Im"+"##"+"Am"+SEPARATOR+"1",
                "Er hofft _____ die Million."+SEPARATOR+"um"+"##"+"auf"+"##"+"für"+SEPARATOR+"2",
                "Deine Schwester hat _____ dir gefragt."+SEPARATOR+"von"+"##"+"vor"+"##"+"nach"+SEPARATOR+"3",
        };

        // Key 8 matches topicTitles[7], "8) Präpositionen". This is the last put, so the map ends
        // with exactly eight entries.
        exercisesByChapter.put(8, chapter8);
    }

}

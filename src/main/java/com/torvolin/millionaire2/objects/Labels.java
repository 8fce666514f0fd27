/*
 * Supplies display text for the game's buttons and labels in one of eight languages. It picks a
 * string table by whatever language Engine.getLanguage() reports at the moment of the call.
 * getText maps each label to a fixed position in that table, with two exceptions: the Lang_ labels
 * return the same bilingual language name whatever the current language, and After_Money asks
 * getMoney for the prize of the level before the current game level. Nothing is cached, so a
 * language switch shows on the next call.
 */
package com.torvolin.millionaire2.objects;

import com.torvolin.millionaire2.Engine;

public class Labels {
    /**
     * Keys passed to getText; the prefix groups each key by the screen it belongs to, and getText
     * handles the Lang_ keys separately from the rest.
     */
    public enum labels {
        Game_question, Game_answerA, Game_answerB, Game_answerC, Game_answerD, Game_stop, Game_halfer, Game_audience, Game_phone, Game_levelmarker, Lang_left_arrow, Lang_right_arrow, Lang_English,
        Lang_German, Lang_Italian, Lang_French, Lang_Spanish, Lang_Hungarian, Lang_Romanian, Lang_Russian, Main_start, Main_highscore_local, Main_highscore_offline,
        Main_languages, Main_pages, Main_volume, Main_quit, Pause_next, Difficult_easy, Difficult_medium, Difficult_realistic,Highscore_Back,
        Highscore_Reset, After_share, After_restart, After_main, After_Money, Highscore_line, Difficult_back
    }

    /**
     * Indexed in the same order as the Lang_ cases in getText, English at 0 through Russian at 7;
     * each name carries its native form, so every language stays recognisable whichever one is
     * active.
     */
    private static String[] languages = {"English", "German/Deutschen", "Italian/Italiano", "French/Français", "Spanish/Español", "Hungarian/Magyar", "Romanian/Român", "Russian/России"};

    /**
     * Every text table shares one layout of positions read by getText: 0 start, 1 and 2 the two
     * high-score buttons, 3 languages, 4 sharing, 5 to 7 the difficulties, 8 stop, 12 next, 14
     * share, 15 new game, 16 menu, 17 back, 18 reset; a new language needs the same order.
     */
    private static String[] hungarian = {"Kezdés", "Telefon ranglistája", "Online ranglista", "Nyelvek", "Játék megosztása", "Könnyű", "Közepes", "Realisztikus", "megállás", "a helyes válasz.",
        "% hogy", "válasz a helyes.", "Tovább" , "írd be a neved", "Megosztás", "Új játék", "Menübe", "Vissza", "Nullázás"};

    private static String[] russian = {"Старт", "Рейтинг по телефонам", "Онлайн рейтинг", "Языки", "Поделиться игрой", "Легкий", "Средний", "Реалистический", "Стоп", "a helyes válasz.",
                                      "% hogy", "válasz a helyes.", "Следующий", "Напишите свое имя", "Поделиться", "Новое игра", "Меню", "Назад", "Перезагрузка"};

    private static String[] english = {"Start", "Phone's high score", "Online high score", "Languages", "Game sharing", "Easy", "Medium", "Realistic", "stop", "a helyes válasz.",
        "% hogy", "válasz a helyes.", "Next", "write your name", "Share", "new game", "to Menu", "Back", "Restart"};

    private static String[] german = {"Start", "Rangliste des Handys", "Online rangliste", "Sprachen", "Spiel teilen", "Leicht", "Medium", "Realistisch", "stop", "a helyes válasz.",
        "% hogy", "válasz a helyes.", "Nächste" , "write your name", "Aktie", "neues Spiel", "zum Menü", "Zurück", "Neustart"};

    private static String[] italian = {"Inizia", "Classifica", "Classifica Online ", "Lingue", "Condividi il gioco", "Facile", "Medio", "Realistico", "stop", "la risposta giusta.",
        "% é che", "la risposta giusta.", "Avanati" , "scrivi il tuo nome", "Condividi", "Gioco nuovo", "Nel menu", "Indietro", "Resettare"};

    private static String[] spanish = {"Empezar", "Ranking de teléfono", "Ranking online", "Idiomas", "Compartir juego", "fácil", "mediano", "realístico", "Parar", "a helyes válasz.",
        "% hogy", "válasz a helyes.", "Siguiente" , "write your name", "Compartir", "Nuevo juego", "Al Menú", "Atrás", "Reiniciar"};

    private static String[] french = {"Comienzo", "Téléphone classement", "Online classement", "langues", "Partager le jeu", "facile", "moyen", "réaliste", "Arrêtez", "a helyes válasz.",
        "% hogy", "válasz a helyes.", "Suivant" , "write your name", "part", "nouveau jeu", "au menu", "arrière", "redémarrage"};

    private static String[] romanian = {"Start", "Clasament telefonului", "Clasament online", "Limbi", "Partajare joc", "ușor", "mediu", "realist", "stop", "a helyes válasz.",
        "% hogy", "válasz a helyes.", "următor" , "write your name", "acțiune", "joc nou", "Meniu", "înapoi", "restart"};

    /**
     * Each money ladder holds sixteen entries: positions 0 to 14 are the fifteen prize steps from
     * lowest to highest, and position 15 is the zero amount that getMoney uses for id -1.
     */
    private static String[] rom_money = {"50 lei", "100 lei", "200 lei", "300 lei", "500 lei", "1 000 lei", "2 000 lei", "4 000 lei", "8 000 lei", "16 000 lei", "32 000 lei", "64 000 lei", "125 000 lei", "500 000 lei", "1 000 000 lei", "0 lei"};

    private static String[] hun_money = {"5 000 Ft", "10 000 Ft", "20 000 Ft", "50 000 Ft", "100 000 Ft", "200 000 Ft", "300 000 Ft", "500 000 Ft", "800 000 Ft", "1 500 000 Ft", "3 000 000 Ft", "5 000 000 Ft", "10 000 000 Ft", "20 000 000 Ft", "40 000 000 Ft", "0 Ft"};

    private static String[] ita_money = {"€ 500", "€ 1 000", "€ 1 500", "€ 2 000", "€ 3 000", "€ 5 000", "€ 7 000", "€ 10 000", "€ 15 000", "€ 20 000", "€ 30 000", "€ 70 000", "€ 150 000", "€ 300 000", "€ 1 000 000", "€ 0"};

    private static String[] fre_money = {"€ 200", "€ 300", "€ 500", "€ 800", "€ 1 500", "€ 3 000", "€ 6 000", "€ 12 000", "€ 24 000", "€ 48 000", "€ 72 000", "€ 100 000", "€ 150 000", "€ 300 000", "€ 1 000 000", "€ 0"};

    private static String[] spa_money = {"€ 500", "€ 1 000", "€ 1 500", "€ 2 000", "€ 3 000", "€ 5 000", "€ 7 000", "€ 10 000", "€ 15 000", "€ 20 000", "€ 30 000", "€ 70 000", "€ 150 000", "€ 300 000", "€ 1 000 000", "€ 0"};

    private static String[] eng_money = {"$ 1 000", "$ 2 000", "$ 3 000", "$ 4 000", "$ 5 000", "$ 10 000", "$ 20 000", "$ 30 000", "$ 50 000", "$ 100 000", "$ 500 000", "$ 1 000 000", "$ 2 500 000", "$ 5 000 000",
        "$ 10 000 000", "$ 0"};

    private static String[] ger_money = {"€ 50", "€ 100", "€ 200", "€ 300", "€ 500", "€ 1 000", "€ 2 000", "€ 4 000", "€ 8 000", "€ 16 000", "€ 32 000", "€ 64 000", "€ 125 000", "€ 500 000", "€ 1 000 000", "€ 0"};

    private static String[] rus_money = {"500 руб", "1 000 руб", "2 000 руб", "3 000 руб", "5 000 руб", "10 000 руб", "15 000 руб", "25 000 руб", "50 000 руб", "100 000 руб", "200 000 руб", "400 000 руб", "800 000 руб",
        "1 500 000 руб", "3 000 000 руб", "0 руб"};

    /**
     * Resolves a label in two stages: language names come straight from the languages array, and
     * any other label first picks a table for the current language, then an index inside it.
     */
    public static String getText(labels label) {
        String s;
        switch(label) {
            case Lang_English:
                s = languages[0];
                break;
            case Lang_German:
                s = languages[1];
                break;
            case Lang_Italian:
                s = languages[2];
                break;
            case Lang_French:
                s = languages[3];
                break;
            case Lang_Spanish:
                s = languages[4];
                break;
            case Lang_Hungarian:
                s = languages[5];
                break;
            case Lang_Romanian:
                s = languages[6];
                break;
            case Lang_Russian:
                s = languages[7];
                break;
            default:
                // Starts from English so that a language value matching none of the cases below
                // still yields a full table instead of an unassigned one.
                String[] txt = english;
                switch (Engine.getLanguage()) {
                    case hungarian:
                        txt = hungarian;
                        break;
                    case english:
                        txt = english;
                        break;
                    case french:
                        txt = french;
                        break;
                    case german:
                        txt = german;
                        break;
                    case italian:
                        txt = italian;
                        break;
                    case romanian:
                        txt = romanian;
                        break;
                    case spanish:
                        txt = spanish;
                        break;
                    case russian:
                        txt = russian;
                        break;
                }
                // The indices here must match the shared table layout; for example, Difficult_easy
                // reads position 5, which is "Easy" in English and "Könnyű" in Hungarian.
                switch(label) {
                    case Main_start:
                        s = txt[0];
                        break;
                    case Main_highscore_local:
                        s = txt[1];
                        break;
                    case Main_highscore_offline:
                        s = txt[2];
                        break;
                    case Main_languages:
                        // The English word is prefixed so the languages button stays readable even
                        // when another language is active.
                        s = "Languages/" + txt[3];
                        break;
                    case Main_pages:
                        s = txt[4];
                        break;
                    case Game_stop:
                        s = txt[8];
                        break;
                    case Pause_next:
                        s = txt[12];
                        break;
                    case Difficult_easy:
                        s = txt[5];
                        break;
                    case Difficult_medium:
                        s = txt[6];
                        break;
                    case Difficult_realistic:
                        s = txt[7];
                        break;
                    // Difficult_back and Highscore_Back share position 17, so both back buttons
                    // always show the same word.
                    case Difficult_back:
                        s = txt[17];
                        break;
                    case Highscore_Back:
                        s = txt[17];
                        break;
                    case Highscore_Reset:
                        s = txt[18];
                        break;
                    case After_main:
                        s = txt[16];
                        break;
                    case After_restart:
                        s = txt[15];
                        break;
                    case After_share:
                        s = txt[14];
                        break;
                    case After_Money:
                        // Shows the prize of the level below the current one. At level 1 this
                        // becomes getMoney(0), the first step; at level 0 it becomes getMoney(-1),
                        // which gives the zero amount.
                        s = getMoney(Engine.getGame().getLevel() - 1);
                        break;
                    default:
                        // Returned for any label that has no case above, including the Game_
                        // answer, help and level-marker keys and Highscore_line.
                        s = "asdASDWf";
                        break;
                }
        }
        return s;
    }

    /**
     * Returns the prize text at position id on the current language's ladder. id must be between
     * -1 and 15; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static String getMoney(int id) {
        // Maps -1, meaning no level won yet, to position 15, the zero amount; for example, -1 in
        // English gives "$ 0".
        if (id == -1)
            id = 15;
        String s;
        switch(Engine.getLanguage()) {
            case hungarian:
                s = hun_money[id];
                break;
            case english:
                s = eng_money[id];
                break;
            case french:
                s = fre_money[id];
                break;
            case german:
                s = ger_money[id];
                break;
            case italian:
                s = ita_money[id];
                break;
            case romanian:
                s = rom_money[id];
                break;
            case spanish:
                s = spa_money[id];
                break;
            case russian:
                s = rus_money[id];
                break;
            default:
                // A language with no ladder gives an empty result rather than an exception.
                s = "";
        }
        return s;
    }
}

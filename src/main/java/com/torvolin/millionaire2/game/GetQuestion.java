/*
 * Picks a random question record from an XML asset chosen by the Engine language, the difficulty
 * and the level. It reads the record's question, four answers and 1-based correct index. It then
 * shuffles the answers into random slots while tracking where the correct one lands. The
 * constructor does all the work and the getters only return its results; the shuffle moves each
 * answer into a new array and nulls its source slot so later picks can skip it.
 */
package com.torvolin.millionaire2.game;

import android.app.Activity;

import com.torvolin.millionaire2.Engine;
import com.torvolin.millionaire2.Languages;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetQuestion {
	private String question;
	private String[] answer = new String[4];
	private int correct;

	public GetQuestion(Activity a, int level, Difficult difficult) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

			String name = getName(difficult, level);
			System.out.println(name);
			Document doc = dBuilder.parse(a.getAssets().open(name));

			doc.getDocumentElement().normalize();

			NodeList nList = doc.getElementsByTagName("record");
			// Index from 0 to the record count minus one: the product of two random values is
			// scaled up, then reduced modulo the count.
			int index =
			        (int) Math.floor(Math.random() * Math.random()
			                * 123543323.0)
			                % nList.getLength();
			Node nNode = nList.item(index);

			if (nNode.getNodeType() == Node.ELEMENT_NODE) {

				Element eElement = (Element) nNode;

				question =
				        eElement.getElementsByTagName("Question").item(0).getTextContent();

				answer[0] =
				        eElement.getElementsByTagName("A").item(0).getTextContent();

				answer[1] =
				        eElement.getElementsByTagName("B").item(0).getTextContent();

				answer[2] =
				        eElement.getElementsByTagName("C").item(0).getTextContent();

				answer[3] =
				        eElement.getElementsByTagName("D").item(0).getTextContent();

				correct =
				        Integer.parseInt(eElement.getElementsByTagName("Correct").item(0).getTextContent());
			}
		} catch (Exception e) {
			// Errors in loading or reading are only printed; the shuffle below still runs on the
			// fields as they stand.
			e.printStackTrace();
		}
		// Turns the 1-based Correct value into an array index, e.g. 3 (answer C) becomes 2.
		correct--;
		// shuffle answers, keeping track of the correct one
		String[] tanswer = new String[4];
		int tcorrect =
		        (int) Math.floor(Math.random() * 12345.0)
		                % 4;
		tanswer[tcorrect] = answer[correct];
		answer[correct] = null;
		// Picks one of the first three slots; if that is the nulled correct slot, the next one is
		// taken, which is filled because only one slot is empty so far. It lands in slot 0, or in
		// slot 1 when slot 0 holds the correct answer.
		int rnd =
		        (int) Math.floor(Math.random() * 12345.0)
		                % 3;
		if (answer[rnd] == null) {
			rnd++;
		}
		if (tanswer[0] == null) {
			tanswer[0] = answer[rnd];
		} else {
			tanswer[1] = answer[rnd];
		}
		answer[rnd] = null;
		// Starts at 0 or 1 and steps past up to two nulled slots; it lands in slot 1 or, if that
		// is taken, slot 2. E.g. with tcorrect 1 the first wrong answer went to 0, this one goes
		// to 2 and the last to 3.
		rnd =
		        ((int) Math.floor(Math.random() * 12345.0))
		                % 2;
		if (answer[rnd] == null) {
			rnd++;
		}
		if (answer[rnd] == null) {
			rnd++;
		}
		if (tanswer[1] == null) {
			tanswer[1] = answer[rnd];
		} else {
			tanswer[2] = answer[rnd];
		}
		answer[rnd] = null;
		// The last remaining answer is found by scanning from slot 0.
		rnd = 0;
		if (answer[rnd] == null) {
			rnd++;
		}
		if (answer[rnd] == null) {
			rnd++;
		}
		if (answer[rnd] == null) {
			rnd++;
		}
		if (tanswer[2] == null) {
			tanswer[2] = answer[rnd];
		} else {
			tanswer[3] = answer[rnd];
		}
		answer[rnd] = null;

		answer = tanswer;
		correct = tcorrect;
		correct++;
	}

	private String getName(Difficult difficult, int level) {
		String name = "";
		// Hungarian files scale the level: easy gives ceil(level/15*9)+1, so level 1 is neh2 and
		// level 15 is neh10; medium gives ceil(level/15*12)+1, ranging from neh2 to neh13;
		// realistic uses the level as is.
		if (Engine.getLanguage() == Languages.hungarian) {
			if (difficult == Difficult.easy) {
				int level2 =
				        (int) Math.ceil(level / 15.0 * 9)
				                + 1;
				name = "hu/neh" + Integer.toString(level2) + ".xml";
			}
			if (difficult == Difficult.medium) {
				int level2 =
				        (int) Math.ceil(level / 15.0 * 12)
				                + 1;
				name = "hu/neh" + Integer.toString(level2) + ".xml";
			}
			if (difficult == Difficult.realistic) {
				name = "hu/neh" + Integer.toString(level) + ".xml";
			}
		} else {
			if (Engine.getLanguage() == Languages.english) {
				name = "en/neh";
			}
			if (Engine.getLanguage() == Languages.italian) {
				name = "it/neh";
			}
			if (Engine.getLanguage() == Languages.german) {
				name = "ge/neh";
			}
			if (Engine.getLanguage() == Languages.spanish) {
				name = "sp/neh";
			}
			if (Engine.getLanguage() == Languages.french) {
				name = "fr/neh";
			}
			if (Engine.getLanguage() == Languages.romanian) {
				name = "ro/neh";
			}
			if (Engine.getLanguage() == Languages.russian) {
				name = "ru/neh";
			}
			// Easy: levels up to 5 use file 1, 6 to 10 use file 2, and above 10 use file 3; the
			// medium bands below are 1-4, 5-8, 9-12 and 13 up.
			if (difficult == Difficult.easy) {
				if (level < 6) {
					name += "1.xml";
				}
				if (level > 5 && level < 11) {
					name += "2.xml";
				}
				if (level > 10) {
					name += "3.xml";
				}
			}
			if (difficult == Difficult.medium) {
				if (level < 5) {
					name += "1.xml";
				}
				if (level > 4 && level < 9) {
					name += "2.xml";
				}
				if (level > 8 && level < 13) {
					name += "3.xml";
				}
				if (level > 12) {
					name += "4.xml";
				}
			}
			if (difficult == Difficult.realistic) {
				// Three levels per file, e.g. level 7 gives 6/3+1 = 3, so neh3.xml.
				name += Integer.toString(((level - 1) / 3) + 1) + ".xml";
			}
		}
		return name;
	}

	public String getQuestion() {
		return question;
	}

	public String[] getAnswer() {
		return answer;
	}

	/**
	 * 1-based: 1 means answer[0] of the shuffled array.
	 */
	public int getCorrect() {
		return correct;
	}
}

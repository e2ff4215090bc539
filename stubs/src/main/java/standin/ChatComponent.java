// Stand-in server: the text of a chat component, parsed from its JSON with Gson (leniently, as the
// plug-ins write single quotes). The IChatBaseComponent of each NMS version extends it.
package standin;

import java.io.StringReader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

public class ChatComponent {
	private final String text;

	protected ChatComponent(String json) {
		JsonReader reader = new JsonReader(new StringReader(json));
		reader.setLenient(true);
		JsonElement element = JsonParser.parseReader(reader);
		this.text = element.isJsonObject() && element.getAsJsonObject().has("text") ? element.getAsJsonObject().get("text").getAsString()
				: element.getAsString();
	}

	public String getText() {
		return text;
	}
}
